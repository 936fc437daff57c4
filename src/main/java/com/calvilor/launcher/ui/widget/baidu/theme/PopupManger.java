/*
 * Single shared manager that builds the fan popup dialog, keeps the last dialog and popup view it
 * built, and supplies the alpha animations for showing and hiding the fan. ThemeIcon calls
 * createDialog on each tap, the dialog's show callback calls setPopupviewShowAniamtion, and
 * Popupview takes fresh animation sets from here on every show or dismiss. Since only the latest
 * dialog and view are kept, isShowing and the show and hide calls act on the popup created last.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.calvilor.launcher.R;

/**
 * 负责创建dialog
 */
public class PopupManger {

    /**
     * Created lazily by getInstance and never reset, so the stored dialog and view persist between
     * popups.
     */
    private static PopupManger instance = null;
    private static Object lock = new Object();

    private Popupview popupView;
    private PopupDialog dialog;
    private int direction;
    private int offsetX;//窗口在屏幕中的偏移量
    private int offsetY;
    private Context context;

    private PopupManger() {
    }

    /**
     * Creation happens inside the lock, so concurrent first calls still produce one instance.
     */
    public static PopupManger getInstance() {
        synchronized(lock) {
            if (instance == null) {
                instance = new PopupManger();
            }
        }
        return instance;
    }

    /**
     * Note that y comes before x in the parameters. Example: y -35 and x 10 place the window's
     * center 10 px right of and 35 px above the screen center.
     */
    public PopupDialog createDialog(Context c, Popupview view, int type, int y, int x) {

        direction = type;
        offsetX = x;
        offsetY = y;
        popupView = view;
        context = c;
        dialog = new PopupDialog(context, R.style.Popup_dialog, popupView, direction);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // With CENTER gravity, x and y offset the window's center from the screen center instead
        // of giving absolute coordinates.
        lp.gravity = Gravity.CENTER;
        lp.x = offsetX;
        lp.y = offsetY;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * 获取中间icon解除隐藏时动画
     * @return
     */
    public Animation getCenterIconFadeInAnimation() {
        // Each call returns a new 300 ms animation, so no start time or listener carries over
        // between uses.
        AlphaAnimation centerFadeInAnimation = new AlphaAnimation(0, 1);
        centerFadeInAnimation.setDuration(300);
        return centerFadeInAnimation;
    }

    /**
     * 获取中间icon隐藏时动画
     * @return
     */
    public Animation getCenterIconFadeOutAnimation() {
        AlphaAnimation centerFadeOutAnimation = new AlphaAnimation(1, 0);
        centerFadeOutAnimation.setDuration(300);
        return centerFadeOutAnimation;
    }

    /**
     * 获取扇形边缘的四个图标显示动画
     * @return
     */
    public Animation[] getChildViewFadeInAnimations() {
        // Four 100 ms fades starting at 0, 100, 200 and 300 ms, so the icons appear one after
        // another in array order over 400 ms.
        AlphaAnimation fadein = new AlphaAnimation(0, 1);
        fadein.setInterpolator(new LinearInterpolator());
        fadein.setDuration(100);

        AlphaAnimation fadein2 = new AlphaAnimation(0, 1);
        fadein2.setInterpolator(new LinearInterpolator());
        fadein2.setStartOffset(100);
        fadein2.setDuration(100);

        AlphaAnimation fadein3 = new AlphaAnimation(0, 1);
        fadein3.setInterpolator(new LinearInterpolator());
        fadein3.setStartOffset(200);
        fadein3.setDuration(100);

        AlphaAnimation fadein4 = new AlphaAnimation(0, 1);
        fadein4.setInterpolator(new LinearInterpolator());
        fadein4.setStartOffset(300);
        fadein4.setDuration(100);

        return new Animation[] {
                fadein, fadein2, fadein3, fadein4
        };
    }

    /**
     * 获取扇形边缘的四个图标的隐藏动画
     * @return
     */
    public Animation[] getChildViewFadeOutAnimations() {
        // Reverse stagger: indexes 2 and 3 start at once, 1 at 100 ms and 0 at 200 ms. Index 0
        // therefore ends last, at 300 ms, and Popupview hangs the dialog-closing listener on it.
        AlphaAnimation fadeout = new AlphaAnimation(1, 0);
        fadeout.setInterpolator(new LinearInterpolator());
        fadeout.setStartOffset(200);
        fadeout.setDuration(100);

        AlphaAnimation fadeout2 = new AlphaAnimation(1, 0);
        fadeout2.setInterpolator(new LinearInterpolator());
        fadeout2.setStartOffset(100);
        fadeout2.setDuration(100);

        AlphaAnimation fadeout3 = new AlphaAnimation(1, 0);
        fadeout3.setInterpolator(new LinearInterpolator());
        fadeout3.setDuration(100);

        AlphaAnimation fadeout4 = new AlphaAnimation(1, 0);
        fadeout4.setInterpolator(new LinearInterpolator());
        fadeout4.setDuration(100);

        return new Animation[] {
                fadeout, fadeout2, fadeout3, fadeout4
        };
    }
    /**
     * 判断自定义扇形是否正在显示
     * @return
     */
    public boolean isShowing() {
        if(dialog != null) {
            return dialog.isShowing();
        }
        else {
            return false;
        }
    }

    public void setPopupviewHideAniamtion() {
        // Requires a showing dialog, so a call after dismissal does not replay the fade-out.
        if(dialog != null && dialog.isShowing()) {
            if (popupView != null) {
                popupView.setChildViewAnimation(Popupview.DISMISS, dialog);
            }
        }
    }

    public void setPopupviewShowAniamtion() {
        if(dialog != null) {
            if (popupView != null) {
                popupView.setChildViewAnimation(Popupview.SHOW, dialog);
            }
        }
    }
}
