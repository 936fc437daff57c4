/*
 * Shows a one-time guide on the launcher's first run. init checks a stored first-run flag. When it
 * is set, init inflates the guide layout and builds a GuideViewPager, whose prepareData fills its
 * pages and stores startButton and pagerAdapter back on this view. init then adds both as children
 * and clears the flag. scrollEnabled is read by the pager's touch handling and starts false, so
 * swipes are swallowed until setScrollEnable(true) runs its one-second animation.
 */
package com.calvilor.launcher;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class GuideView extends LinearLayout {
    private GuideViewPager pager;
    private boolean firstRun=true;
    View guideLayout;
    ImageButton startButton;
    WallpaperManager wallpaperManager;
    Context context;
    GuidePagerAdapter pagerAdapter;
    boolean scrollEnabled;
    boolean guideViewOnShown;
    public GuideView(Context context) {
        super(context);
        init(context);
    }
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context){
        this.context=context;
        guideViewOnShown=true;
        // This runs before the first-run check, so a newly built pager always starts with swiping
        // blocked.
        setScrollEnable(false);
        wallpaperManager = WallpaperManager.getInstance(this.context);
        if(firstRun && LauncherPreferenceHelper.getLauncherFirst(this.context)){
            setWallpaperDimension();
            guideLayout=LayoutInflater.from(this.context).inflate(R.layout.guide,null,false);
            pager=new GuideViewPager(this,this.context);
            pager.prepareData();
            addView(guideLayout);
            addView(pager);
            // Both the static field and the stored preference are cleared, so later constructions
            // take the else branch and skip the guide.
            LauncherPreferenceHelper.firstLunch = false;
            LauncherPreferenceHelper.setLauncherFirst(this.context, false);
        }else {
            // When no guide was built, callers learn this through getGuideViewOnShown.
            guideViewOnShown=false;
        }
    }
    public boolean getGuideViewOnShown(){
        return guideViewOnShown;
    }
    public void setScrollEnable(boolean enabled){
        scrollEnabled=enabled;
        if(scrollEnabled) {
            ValueAnimator colorAnimation = ValueAnimator.ofFloat(1f, 0f);
            colorAnimation.setDuration(1000);
            colorAnimation.addListener(new ScrollAnimatorListener(GuideView.this));
            colorAnimation.start();
        }
    }
    protected void setWallpaperDimension(){
        // Posts the WallpaperDimRunnable to run on this view 2500 ms later instead of running it
        // at once.
        postDelayed(new WallpaperDimRunnable(this),2500);

    }
}
