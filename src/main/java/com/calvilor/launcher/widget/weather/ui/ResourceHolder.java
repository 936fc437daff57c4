/*
 * Decodes a fixed set of dot bitmaps from drawable resources once and shares them through a single
 * static instance. The first getInstance call decodes every bitmap using that call's Context;
 * later calls return the same instance and ignore their argument. The getters hand out the shared
 * Bitmap objects themselves, so every caller sees the same images, and any change one caller makes
 * to them reaches the rest.
 */
package com.calvilor.launcher.widget.weather.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calvilor.launcher.R;

public class ResourceHolder
{
    /**
     * Static, so the instance and its decoded bitmaps live as long as the class stays loaded.
     */
    private static ResourceHolder instance = null;
    public Bitmap mBitmapDarkCloud0;
    public Bitmap mBitmapDarkCloud1;
    public Bitmap mBitmapDarkCloud2;
    private Bitmap mBitmapDayDotBig;
    private Bitmap mBitmapDayDotMedium;
    private Bitmap mBitmapDayDotSmall;
    private Bitmap mBitmapNightDotBig;
    private Bitmap mBitmapNightDotMedium;
    private Bitmap mBitmapNightDotSmall;
    private Bitmap mBitmapSnowDotBig;
    private Bitmap mBitmapSnowDotMedium;
    private Bitmap mBitmapSnowDotSmall;

    private ResourceHolder(Context context)
    {
        // All nine decodes happen up front, so the first getInstance call carries the whole
        // decoding cost.
        Resources r = context.getResources();
        mBitmapDayDotBig = BitmapFactory.decodeResource(r, R.drawable.weather_dot_day_big);
        mBitmapDayDotMedium = BitmapFactory.decodeResource(r, R.drawable.weather_dot_day_medium);
        mBitmapDayDotSmall = BitmapFactory.decodeResource(r, R.drawable.weather_dot_day_small);
        mBitmapNightDotBig = BitmapFactory.decodeResource(r, R.drawable.weather_dot_night_big);
        mBitmapNightDotMedium = BitmapFactory.decodeResource(r, R.drawable.weather_dot_night_medium);
        mBitmapNightDotSmall = BitmapFactory.decodeResource(r, R.drawable.weather_dot_night_small);
        mBitmapSnowDotBig = BitmapFactory.decodeResource(r, R.drawable.weather_dot_snow_big);
        mBitmapSnowDotMedium = BitmapFactory.decodeResource(r, R.drawable.store_banner_default);
        mBitmapSnowDotSmall = BitmapFactory.decodeResource(r, R.drawable.weather_dot_snow_small);
    }

    /**
     * Whichever Context comes first decides the Resources the bitmaps are decoded from; a null
     * Context on that first call makes the constructor throw a NullPointerException.
     */
    public static ResourceHolder getInstance(Context context)
    {
        if(instance == null)
            instance = new ResourceHolder(context);
        return instance;
    }

    public Bitmap getDayDotBitmapBig()
    {
        return mBitmapDayDotBig;
    }

    public Bitmap getDayDotBitmapMedium()
    {
        return mBitmapDayDotMedium;
    }

    public Bitmap getDayDotBitmapSmall()
    {
        return mBitmapDayDotSmall;
    }

    public Bitmap getNightDotBitmapBig()
    {
        return mBitmapNightDotBig;
    }

    public Bitmap getNightDotBitmapMedium()
    {
        return mBitmapNightDotMedium;
    }

    public Bitmap getNightDotBitmapSmall()
    {
        return mBitmapNightDotSmall;
    }

    public Bitmap getSnowDotBitmapBig()
    {
        return mBitmapSnowDotBig;
    }

    public Bitmap getSnowDotBitmapMedium()
    {
        return mBitmapSnowDotMedium;
    }

    public Bitmap getSnowDotBitmapSmall()
    {
        return mBitmapSnowDotSmall;
    }
}
