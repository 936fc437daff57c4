/*
 * A lazily created, process-wide holder of twelve decoded bitmaps: big, medium and small dot
 * images for day, night and snow, plus three dark cloud images. The first getInstance call decodes
 * all of them synchronously from the given context's resources. Later calls return the same
 * instance and ignore their context argument, and the context itself is not kept. Because the
 * instance sits in a static field, the bitmaps stay reachable and are shared by every caller, such
 * as each BrownianMotionView.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvilor.launcher.R;

public class ResourceHolder {

    /**
     * Private, so instances come only from getInstance.
     */
    private ResourceHolder(Context context) {
        Resources res = context.getResources();
        mBitmapDayDotBig = BitmapFactory.decodeResource(res, R.drawable.fs_4);
        mBitmapDayDotMedium = BitmapFactory.decodeResource(res, R.drawable.fs_3);
        mBitmapDayDotSmall = BitmapFactory.decodeResource(res, R.drawable.fs_2);
        
        mBitmapNightDotBig = BitmapFactory.decodeResource(res, R.drawable.ft_4);
        mBitmapNightDotMedium = BitmapFactory.decodeResource(res, R.drawable.ft_3);
        mBitmapNightDotSmall = BitmapFactory.decodeResource(res, R.drawable.ft_2);
        
        mBitmapSnowDotBig = BitmapFactory.decodeResource(res, R.drawable.si_4);
        mBitmapSnowDotMedium = BitmapFactory.decodeResource(res, R.drawable.si_3);
        mBitmapSnowDotSmall = BitmapFactory.decodeResource(res, R.drawable.si_2);
        
        mBitmapDarkCloud0 = BitmapFactory.decodeResource(res, R.drawable.clouddark_0);
        mBitmapDarkCloud1 = BitmapFactory.decodeResource(res, R.drawable.clouddark_1);
        mBitmapDarkCloud2 = BitmapFactory.decodeResource(res, R.drawable.clouddark_2);
    }

    private static ResourceHolder instance = null;

    public static ResourceHolder getInstance(Context context) {
        // Only the first caller's context is used, and that caller pays for all twelve decodes.
        if (instance == null) {
            instance = new ResourceHolder(context);
        }
        return instance;
    }

    private Bitmap mBitmapDayDotBig;
    private Bitmap mBitmapDayDotMedium;
    private Bitmap mBitmapDayDotSmall;
    
    private Bitmap mBitmapNightDotBig;
    private Bitmap mBitmapNightDotMedium;
    private Bitmap mBitmapNightDotSmall;
    
    private Bitmap mBitmapSnowDotBig;
    private Bitmap mBitmapSnowDotMedium;
    private Bitmap mBitmapSnowDotSmall;
    
    /**
     * Public and read directly by BrownianMotionView.setToCloudDark, while the dot bitmaps are
     * read through getters.
     */
    public Bitmap mBitmapDarkCloud0;
    public Bitmap mBitmapDarkCloud1;
    public Bitmap mBitmapDarkCloud2;
    
    /**
     * Returns the stored Bitmap itself, so every caller shares one object.
     */
    public Bitmap getDayDotBitmapBig() {
        return mBitmapDayDotBig;
    }

    public Bitmap getDayDotBitmapMedium() {
        return mBitmapDayDotMedium;
    }

    public Bitmap getDayDotBitmapSmall() {
        return mBitmapDayDotSmall;
    }
    
    public Bitmap getNightDotBitmapBig() {
        return mBitmapNightDotBig;
    }
    
    public Bitmap getNightDotBitmapMedium() {
        return mBitmapNightDotMedium;
    }
    
    public Bitmap getNightDotBitmapSmall() {
        return mBitmapNightDotSmall;
    }
    
    public Bitmap getSnowDotBitmapBig() {
        return mBitmapSnowDotBig;
    }
    
    public Bitmap getSnowDotBitmapMedium() {
        return mBitmapSnowDotMedium;
    }
    
    public Bitmap getSnowDotBitmapSmall() {
        return mBitmapSnowDotSmall;
    }
}
