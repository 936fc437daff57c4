/*
 * A Dialog that shows a Popupview and sends closing through PopupManger. An outside press or the
 * back key asks the manager for the popup's hide animation rather than dismissing the dialog
 * directly. onCreate installs the Popupview given to the four-argument constructor, looks up the
 * child by id and passes this dialog to setChildViewOnclickListener.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class PopupDialog extends Dialog {
    private int childViewId;
    private Context context;
    private Popupview popupview;

    public PopupDialog(Context context) {
        super(context);
        // 5 is the default child id; only the four-argument constructor replaces it and supplies
        // the Popupview that onCreate needs.
        this.childViewId = 5;
        this.context = context;
    }

    public PopupDialog(Context context, int theme) {
        super(context, theme);
        this.childViewId = 5;
        this.context = context;
    }

    public PopupDialog(Context context, int theme, Popupview pview, int childView) {
        super(context, theme);
        this.childViewId = 5;
        this.popupview = pview;
        this.childViewId = childView;
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only presses are checked.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Example: with a slop of 16 px and a 300 px wide window, x from -16 to 316 counts as
            // inside.
            int slop = ViewConfiguration.get(this.context).getScaledWindowTouchSlop();
            View decorView = getWindow().getDecorView();
            // a touch outside the window (plus slop) closes the popup
            if (x < (-slop) || y < (-slop) || x > decorView.getWidth() + slop || y > decorView.getHeight() + slop) {
                PopupManger.getInstance().setPopupviewHideAniamtion();
            }
        }
        // The event still gets the default handling after the outside check.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.popupview);
        this.popupview.findChildView(this.childViewId);
        this.popupview.setChildViewOnclickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not dismiss the dialog itself; closing is left to the
        // manager's hide animation.
        PopupManger.getInstance().setPopupviewHideAniamtion();
    }
}
