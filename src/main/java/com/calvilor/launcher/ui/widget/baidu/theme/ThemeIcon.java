/*
 * Home-screen widget whose tap opens the fan popup. It measures where the widget sits on screen,
 * picks the fan direction that fits, computes the offset that centers the fan on the logo, and
 * shows the dialog through PopupManger. onFinishInflate must run first, since it loads the
 * thresholds and finds the target and logo views. The target stays disabled from the tap until the
 * dismiss listener enables it again, so only one popup opens at a time.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;

public class ThemeIcon extends FrameLayout implements View.OnClickListener {
    private Context context;
    View target;
    private ImageView iconView;
    private Popupview popupview;

    public static final int LEFT = 3;
    public static final int RIGHT = 4;
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int TOP = 0;
    public static final int CENTER = 5;

    /**
     * Static, so all instances share the thresholds last loaded in onFinishInflate; they are 0
     * before that.
     */
    private static int midY = 0;
    private static int midX = 0;
    private static int midRight = 0;

    public ThemeIcon(Context context) {
        super(context);
        this.context = context;
    }

    public ThemeIcon(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public ThemeIcon(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
    }

    /**
     * 得到手机屏幕的宽度和高度
     */
    private int[] getScreenSize(){

        int[] size = new int[2];
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        size[0] = outMetrics.widthPixels;
        size[1] = outMetrics.heightPixels;

        return size;
    }

    @Override
    public void onClick(View v) {
        // A disabled target means a popup is already open, so the tap is ignored.
        if (!target.isEnabled()) {
            return;
        }
        UBC.reportBaiduWidgetGlorifyWidgetClick(context);
        target.setEnabled(false);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupview = (Popupview) inflater.inflate(R.layout.theme_icon_popupwindow, null);

        int fanViewType = CENTER;
        int[] location = new int[2];
        int[] screen = getScreenSize();
        // rect then holds the distances to the left, top, right and bottom edges. Example: on a
        // 1080x1920 screen, a 300x300 target at (50,150) gives {50,150,730,1470}; with midX 100
        // and midY 200, left and top are both below the thresholds, so the fan is TOP_LEFT.
        target.getLocationOnScreen(location);
        // 控件到屏幕左、上、右、下边缘的距离
        int[] rect = {
                location[0],
                location[1],
                screen[0] - location[0] - target.getWidth(),
                screen[1] - location[1] - target.getHeight()
        };

        // 左上
        if (rect[0] < midX && rect[1] < midY) {
            fanViewType = TOP_LEFT;
        }
        // 上
        else if (rect[0] > midX && rect[2] > midRight && rect[1] < midY) {
            fanViewType = TOP;
        }
        // 右上
        else if (rect[2] < midRight && rect[1] < midY) {
            fanViewType = TOP_RIGHT;
        }
        // 左
        else if (rect[0] < midX && rect[1] > midY) {
            fanViewType = LEFT;
        }
        // 右
        else if (rect[2] < midRight && rect[1] > midY) {
            fanViewType = RIGHT;
        }
        // 默认
        else {
            // Every test is strict, so a tie with a threshold can land here, as does a widget in
            // the lower area that is away from both sides.
            fanViewType = CENTER;
        }

        int[] local = new int[2];
        iconView.getLocationInWindow(local);
        // The logo's center minus half the screen size is its offset from the screen center, which
        // is what CENTER gravity expects; y also drops half the status bar height. Example: a
        // 100x100 logo at (500,900), a 1080x1920 screen and a 50 px status bar give x = 10 and y =
        // -35.
        int x = local[0] + (iconView.getWidth())/2 - getScreenSize()[0]/2;
        int y = local[1] + (iconView.getHeight())/2 - getScreenSize()[1]/2 - getResources().getDimensionPixelSize(R.dimen.status_bar_height)/2;

        if(fanViewType == CENTER) {
            // The center fan moves up by half the logo height less 14 px; the example above
            // becomes -71.
            y = y - iconView.getHeight()/2 + 14;
        }

        PopupDialog dialog = PopupManger.getInstance().createDialog(context,
                popupview, fanViewType, y, x);
        // Listeners are set before show() so neither the show animation nor the re-enable on
        // dismiss is missed.
        dialog.setOnShowListener(new ThemeIconShowListener(this));
        dialog.setOnDismissListener(new ThemeIconDismissListener(this));
        dialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources res = context.getResources();
        midY = (int) res.getDimension(R.dimen.theme_icon_mid_y);
        midX = (int) res.getDimension(R.dimen.theme_icon_mid_x);
        midRight = (int) res.getDimension(R.dimen.theme_icon_mid_right);

        target = findViewById(R.id.widget_theme_icon);
        iconView = (ImageView) findViewById(R.id.widget_theme_logo);
        target.setOnClickListener(this);
    }
}
