/*
 * Fan-shaped popup content shown in the dialog. It picks one of six prebuilt fan layouts by
 * direction, wires its four edge icons and center close button to click listeners, and plays the
 * staggered show and dismiss animations. Calls must come in order: findChildView sets fanType and
 * fanView, setChildViewOnclickListener then finds the icons inside the chosen child, and only
 * after both can setChildViewAnimation run, as it uses all of them. A dismiss ends with
 * FadeOutEndListener closing the dialog.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvilor.launcher.R;

public class Popupview extends FrameLayout {

    /**
     * One of the ThemeIcon direction constants; handed to fanView on every show or dismiss.
     */
    private int fanType = ThemeIcon.CENTER;
    private View childView;
    /**
     * Package-visible so the listeners can report events and start activities with it.
     */
    Context context;

    /**
     * Null until setChildViewOnclickListener runs; the fade-out listeners set these invisible as
     * each fade ends.
     */
    ImageView firstIcon;
    ImageView secondIcon;
    ImageView thirdIcon;
    ImageView fourthIcon;
    ImageView centerIcon;


    /**
     * 布局动画类型
     */
    public static final int SHOW = 1;
    public static final int DISMISS = 2;

    private MyView fanView;

    public Popupview(Context context) {
        super(context);
        this.context = context;
    }

    public Popupview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Popupview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * 寻找本次需要显示的扇形布局
     * @param index
     * @return
     */
    public View findChildView(int index){
        // An index that matches no case keeps the center layout, yet the unmatched index is still
        // stored in fanType. Example: ThemeIcon.LEFT, value 3, selects theme_popup_left.
        fanType = index;
        childView = findViewById(R.id.theme_popup_center);
        switch (fanType) {
            case ThemeIcon.TOP_LEFT:
                childView =  findViewById(R.id.theme_popup_top_left);
                break;
            case ThemeIcon.TOP_RIGHT:
                childView =  findViewById(R.id.theme_popup_top_right);
                break;
            case ThemeIcon.TOP:
                childView =  findViewById(R.id.theme_popup_top);
                break;
            case ThemeIcon.LEFT:
                childView =  findViewById(R.id.theme_popup_left);
                break;
            case ThemeIcon.RIGHT:
                childView =  findViewById(R.id.theme_popup_right);
                break;
            case ThemeIcon.CENTER:
                childView =  findViewById(R.id.theme_popup_center);
                break;
            default:
                break;
        }

        // The chosen child must contain an animation_bg view, because the lookup searches only
        // inside it.
        fanView = (MyView)childView.findViewById(R.id.animation_bg);
        childView.setVisibility(View.VISIBLE);
        return childView;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * 设置扇形布局动画效果
     * @param type SHOW 或 DISMISS
     * @param dialog
     */
    public void setChildViewAnimation(int type, Dialog dialog) {
        // SHOW uses setAnimation, so the fades start when the views are next drawn; the edge icons
        // follow PopupManger's 0, 100, 200 and 300 ms stagger.
        if(type == SHOW) {
            fanView.setFanType(fanType);
            fanView.playShowAnim();

            // 设置中间icon缓出
            centerIcon.setAnimation(PopupManger.getInstance().getCenterIconFadeInAnimation());
            centerIcon.setVisibility(View.VISIBLE);

            // 设置四个icon渐出，带有延迟
            Animation[] anims = PopupManger.getInstance().getChildViewFadeInAnimations();
            firstIcon.setAnimation(anims[0]);
            secondIcon.setAnimation(anims[1]);
            thirdIcon.setAnimation(anims[2]);
            fourthIcon.setAnimation(anims[3]);

        } else {
            // Any type other than SHOW dismisses. The close button is disabled first so a tap
            // during the fade is ignored; FadeOutEndListener re-enables it.
            centerIcon.setEnabled(false);
            fanView.setFanType(fanType);
            fanView.playHideAnim();

            // 扇形中四个icon渐退，逐个隐藏
            Animation[] outAnims = PopupManger.getInstance().getChildViewFadeOutAnimations();

            // firstIcon's fade ends last, at 300 ms, so its listener closes the dialog only after
            // the other icons have faded and been hidden.
            firstIcon.startAnimation(outAnims[0]);
            outAnims[0].setAnimationListener(new FadeOutEndListener(this, dialog));

            secondIcon.startAnimation(outAnims[1]);
            outAnims[1].setAnimationListener(new HideFirstIconListener(this));

            thirdIcon.startAnimation(outAnims[2]);
            outAnims[2].setAnimationListener(new HideSecondIconListener(this));

            fourthIcon.startAnimation(outAnims[3]);
            outAnims[3].setAnimationListener(new HideThirdIconListener(this));
        }
    }

    /**
     * Needs findChildView to have run first, since the icons are looked up inside childView.
     */
    public void setChildViewOnclickListener(Dialog dialog) {
        firstIcon = (ImageView)childView.findViewById(R.id.widget_wallpaper);
        firstIcon.setOnClickListener(new WallpaperClickListener(this, dialog));
        secondIcon = (ImageView)childView.findViewById(R.id.widget_theme);
        secondIcon.setOnClickListener(new ThemeClickListener(this, dialog));
        thirdIcon = (ImageView)childView.findViewById(R.id.widget_font);
        thirdIcon.setOnClickListener(new FontClickListener(this, dialog));
        fourthIcon = (ImageView)childView.findViewById(R.id.widget_freehome);
        fourthIcon.setOnClickListener(new EffectsClickListener(this, dialog));
        // 扇形中间的关闭按钮
        centerIcon = (ImageView)childView.findViewById(R.id.widget_center);
        centerIcon.setOnClickListener(new CloseClickListener(this, dialog));
    }

    /**
     * Returns true only if startActivity returns normally. Not-found, security and null-pointer
     * failures show the same short toast and return false, while other exceptions propagate.
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
        return success;
    }
}
