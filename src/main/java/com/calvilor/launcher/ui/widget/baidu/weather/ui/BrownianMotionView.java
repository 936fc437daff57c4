/*
 * Draws an animated weather backdrop from a background ImageNode, fifteen drifting dot nodes and
 * three cloud nodes, all added as nodes of this NodeView. setMotionType picks the bitmaps and
 * speeds for a weather type, and doMotion then starts either the dot drift or the cloud slide, so
 * the type should be set before motion starts. Each frame, onDraw paints the nodes into an
 * offscreen bitmap that onSizeChanged made, masks them with a nine-patch drawable, and copies the
 * result to the screen. Background images are decoded off the UI thread by DecodeTask and scaled
 * to the view's last known size.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.view.ImageNode;
import com.calvilor.launcher.ui.widget.baidu.weather.ui.view.NodeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrownianMotionView extends NodeView {
    /**
     * Holds the 15 dot nodes in creation order; each dot's index decides its size class in the
     * setTo* methods.
     */
    private List mDots;

    private final int NUM_OF_DOT = 15;
    private final int SMALL_DOT_SPEED = 60;
    private final int MEDIUM_DOT_SPEED = 50;
    private final int BIG_DOT_SPEED = 30;
    private final int CLOUD_0_SPEED = 80;
    private final int CLOUD_1_SPEED = 100;
    private final int CLOUD_2_SPEED = 120;
    
    /**
     * Cap in milliseconds on each node's fade cycle, so even a long drift fades within 5000 ms.
     */
    private static final int MAX_ANIM_LENGTH = 5000;

    private OverlayNode mClouds0;
    private OverlayNode mClouds1;
    private OverlayNode mClouds2;

    private ImageNode mBgNode; // 背景
    
    public static final int TYPE_SUNNY_DAY = 0; //晴天
    public static final int TYPE_SUNNY_NIGHT = 1; //晴夜
    public static final int TYPE_CLOUDY = 2; //多云
    public static final int TYPE_FOGGY = 3; //雾霾
    public static final int TYPE_DUSTY = 4; //扬沙
    public static final int TYPE_RAINY = 5; //雨
    public static final int TYPE_SNOW = 6; //雪

    /**
     * One of the TYPE_ constants; doMotion reads it to choose between dot and cloud motion.
     */
    private int mCurrentType = 0;
    
    public BrownianMotionView(Context context) {
        super(context);
        init(context);
    }

    public BrownianMotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrownianMotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor. The mBgMask field initializer runs before the constructor body,
     * so the drawable assigned here is kept.
     */
    private void init(Context context) {
        if (mBgNode == null) {
            // The background has no bitmap and stays at the origin until setBGImage supplies one.
            mBgNode = new ImageNode(null);
            mBgNode.x = 0;
            mBgNode.y = 0;
            addNode(mBgNode);
        }
        // initDots calls setMotionType(TYPE_SUNNY_DAY) before the clouds exist. This works only
        // because the sunny-day path never touches the cloud nodes; a cloudy default here would
        // reach null cloud fields.
        initDots();
        initClouds();
        mBgMask = (NinePatchDrawable) getContext().getResources().getDrawable(R.drawable.city_list_locating_shadow_bg);
    }

    private void initClouds() {
        mClouds0 = new OverlayNode(null);
        mClouds0.setMaxAlphaDuration(MAX_ANIM_LENGTH);
        addNode(mClouds0);
        mClouds1 = new OverlayNode(null);
        mClouds1.setMaxAlphaDuration(MAX_ANIM_LENGTH);
        addNode(mClouds1);
        mClouds2 = new OverlayNode(null);
        mClouds2.setMaxAlphaDuration(MAX_ANIM_LENGTH);
        addNode(mClouds2);
    }

    private void initDots() {
        mDots = new ArrayList();
		for (int i = 0; i < NUM_OF_DOT; ++i) {
			OverlayNode dot = new OverlayNode(null);
			dot.setMaxAlphaDuration(MAX_ANIM_LENGTH);
			addNode(dot);
			mDots.add(dot);
		}
		//设置动画,默认为TYPE_SUNNY_DAY
		setMotionType(TYPE_SUNNY_DAY);
    }
    
    /**
     * Sets only the cloud bitmaps, so the dots keep whatever images the previous type gave them.
     */
    private void setToCloudDark() {
    	ResourceHolder rh = ResourceHolder.getInstance(getContext());
    	mClouds0.setImageBitmap(rh.mBitmapDarkCloud0);
    	mClouds1.setImageBitmap(rh.mBitmapDarkCloud1);
    	mClouds2.setImageBitmap(rh.mBitmapDarkCloud2);
    }
    
    private void setToSnow(final List dotList) {
        for (int i = 0; i < dotList.size(); ++i) {
            OverlayNode dot = (OverlayNode) dotList.get(i);
            // i % 3 cycles big, medium, small, so 15 dots split 5/5/5. Bigger dots drift slower:
            // 30 against 60 distance units per second under OverlayNode's duration formula.
            switch (i % 3) {
                case 0:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getSnowDotBitmapBig());
                    dot.setSpeed(BIG_DOT_SPEED);
                    break;

                case 1:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getSnowDotBitmapMedium());
                    dot.setSpeed(MEDIUM_DOT_SPEED);
                    break;

                case 2:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getSnowDotBitmapSmall());
                    dot.setSpeed(SMALL_DOT_SPEED);
                    break;

                default:
                    break;
            }
        }
    }
    
    private void setToSunnyDay(final List dotList) {
        for (int i = 0; i < dotList.size(); ++i) {
            OverlayNode dot = (OverlayNode) dotList.get(i);
            switch (i % 3) {
                case 0:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getDayDotBitmapBig());
                    dot.setSpeed(BIG_DOT_SPEED);
                    break;

                case 1:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getDayDotBitmapMedium());
                    dot.setSpeed(MEDIUM_DOT_SPEED);
                    break;

                case 2:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getDayDotBitmapSmall());
                    dot.setSpeed(SMALL_DOT_SPEED);
                    break;

                default:
                    break;
            }
        }
    }
    
    private void setToSunnyNight(final List dotList) {
        for (int i = 0; i < dotList.size(); ++i) {
            OverlayNode dot = (OverlayNode) dotList.get(i);
            switch (i % 3) {
                case 0:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getNightDotBitmapBig());
                    dot.setSpeed(BIG_DOT_SPEED);
                    break;

                case 1:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getNightDotBitmapMedium());
                    dot.setSpeed(MEDIUM_DOT_SPEED);
                    break;

                case 2:
                    dot.setImageBitmap(ResourceHolder.getInstance(getContext())
                            .getNightDotBitmapSmall());
                    dot.setSpeed(SMALL_DOT_SPEED);
                    break;

                default:
                    break;
            }
        }
    }
    
    /**
     * Foggy, dusty, rainy and snow all use the dot drift. An unknown type starts nothing.
     */
    public void doMotion() {
        switch (mCurrentType) {
        case TYPE_SUNNY_DAY:
        case TYPE_SUNNY_NIGHT:
        case TYPE_FOGGY:
        case TYPE_DUSTY:
        case TYPE_RAINY:
        case TYPE_SNOW:
            doMotionDot();
            break;
            
        case TYPE_CLOUDY:
            doMotionCloud();
            break;
            
        default:
            break;
        }
    }
    
    /**
     * Each cloud starts at the right edge (x = getWidth()) and slides to x = 0. For example, a
     * width of 480 at speed 80 takes 480*1000/80 = 6000 ms, so the higher-numbered clouds arrive
     * sooner.
     */
    public void doMotionCloud() {
        mClouds0.x = getWidth();
        mClouds0.y = 0;
        mClouds0.setTargetLocation(0, 0);
        mClouds0.setSpeed(CLOUD_0_SPEED);
        
        mClouds1.x = getWidth();
        // Lines the bottom of cloud 1 up with the bottom of cloud 0; a 200-high cloud 0 and a
        // 150-high cloud 1 give y = 50.
        mClouds1.y = mClouds0.height - mClouds1.height;
        mClouds1.setTargetLocation(0, mClouds1.y);
        mClouds1.setSpeed(CLOUD_1_SPEED);
        
        mClouds2.x = getWidth();
        mClouds2.y = mClouds0.height - mClouds2.height;
        mClouds2.setTargetLocation(0, mClouds2.y);
        mClouds2.setSpeed(CLOUD_2_SPEED);
        
        invalidate();
    }
    
    /**
     * Start and end points are independent random picks inside the view, so each dot covers a
     * random distance and its duration scales with that distance. With a zero width or height,
     * every dot stays at 0 on that axis.
     */
    public void doMotionDot() {
		Iterator it = mDots.iterator();
		while (it.hasNext()) {
			OverlayNode dot = (OverlayNode) it.next();
			int x = (int) (Math.random() * getWidth());
			int y = (int) (Math.random() * getHeight());
			dot.x = x;
			dot.y = y;
			x = (int) (Math.random() * getWidth());
			y = (int) (Math.random() * getHeight());
			dot.setTargetLocation(x, y);
		}
        invalidate();
	}

    private Paint mMaskPaint = new Paint();
    private PorterDuffXfermode mPDmode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    NinePatchDrawable mBgMask = null;
    Bitmap mEffectBgContent = null;
    Canvas mContentCanvas = null;
    int mWidth;
    int mHeight;

    /**
     * Draws nothing until onSizeChanged has made the offscreen bitmap; none is made for a zero
     * width or height.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Recorded even when nothing is drawn, so DecodeTask can scale to the last size seen.
        mWidth = getWidth();
        mHeight = getHeight();
        if (mEffectBgContent == null) {
            return;
        }

        // Cleared to transparent each frame; without this, earlier node positions would leave
        // trails.
        mEffectBgContent.eraseColor(0);
        // Nodes are painted into the offscreen canvas rather than the screen canvas, so the mask
        // applies to them alone.
        super.onDraw(mContentCanvas);
        // DST_IN keeps the pixels already drawn only where the nine-patch has alpha, scaled by
        // that alpha. The mode is cleared afterwards so the drawable's paint draws normally again.
        mBgMask.getPaint().setXfermode(mPDmode);
        mBgMask.draw(mContentCanvas);
        mBgMask.getPaint().setXfermode(null);
        canvas.drawBitmap(mEffectBgContent, 0, 0, mMaskPaint);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEffectBgContent != null) {
            // The old bitmap no longer matches the size, so it is recycled before being replaced.
            mEffectBgContent.recycle();
            mEffectBgContent = null;
        }
        // For a zero width or height mEffectBgContent stays null, so onDraw returns before it
        // touches mContentCanvas.
        if (w > 0 && h > 0) {
            mEffectBgContent = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mContentCanvas = new Canvas(mEffectBgContent);
        }
        if (mBgMask != null) {
            mBgMask.setBounds(0, 0, w, h);
        }
    }

    public void setBGImage(Bitmap bm) {
        mBgNode.setImageBitmap(bm);
        invalidate();
    }
    
    /**
     * Before the first layout the size is unknown, so decoding is put off by one message-queue
     * pass, letting the decode task see a real width. While the view is not attached, post()
     * holds the runnable until it is.
     */
    public void setBGResId(final int resId) {
        if (mWidth == 0 && getWidth() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    new DecodeTask(BrownianMotionView.this).execute(resId);
                }
            });
        } else {
            new DecodeTask(this).execute(resId);
        }
    }
    
    /**
     * Stores the type for doMotion and swaps bitmaps and speeds only; nothing moves until
     * doMotion. Foggy, dusty and rainy fall to the sunny-day dots.
     */
    public void setMotionType(int type) {
        mCurrentType = type;
        switch (type) {
            case TYPE_SUNNY_DAY:
                setToSunnyDay(mDots);
                break;
                
            case TYPE_SUNNY_NIGHT:
                setToSunnyNight(mDots);
                break;
                
            case TYPE_CLOUDY:
                setToCloudDark();
                break;

            case TYPE_SNOW:
                setToSnow(mDots);
                break;
            
            default:
                setToSunnyDay(mDots);
                break;
        }
    }

    /**
     * Static nested task that holds the view directly. onPreExecute and onPostExecute run on the
     * UI thread, and doInBackground runs on a worker thread.
     */
    static class DecodeTask extends AsyncTask<Integer, Void, Bitmap> {
        final BrownianMotionView view;

        DecodeTask(BrownianMotionView v) {
            view = v;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap bitmap = null;
            try {
                Bitmap decoded = BitmapFactory.decodeResource(view.getResources(), params[0]);
                // Scales to mWidth by mHeight. If either is still 0, createScaledBitmap throws
                // IllegalArgumentException, which is caught below, and the background stays
                // unchanged.
                bitmap = Bitmap.createScaledBitmap(decoded, view.mWidth, view.mHeight, true);
                // createScaledBitmap can return its source when the size already matches, so the
                // decoded bitmap is recycled only when a new one was made.
                if (bitmap != decoded) {
                    decoded.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                view.setBGImage(result);
            }
        }

        @Override
        protected void onPreExecute() {
            // Copies the current size before the decode starts; a zero size keeps the last value
            // that onDraw recorded.
            if (view.getWidth() != 0)
                view.mWidth = view.getWidth();
            if (view.getHeight() != 0)
                view.mHeight = view.getHeight();
        }
    }
}
