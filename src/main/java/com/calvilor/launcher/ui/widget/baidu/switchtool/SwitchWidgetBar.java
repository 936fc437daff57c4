/*
 * Home-screen widget strip of quick-setting switches. After the bar is attached and laid out,
 * WidgetLayoutListener fills widgetContainer with SwitchCell views, each bound to a StateTracker
 * in cellTrackers. A tap on a cell toggles that tracker's setting through onClicked, and the open
 * button shows the extended panel through SwitchExtManager. A static counter shared by all
 * instances starts SwitchManager when the first widget is added or bound and stops it when the
 * last is removed or destroyed; each removal also unlinks the cells from their trackers.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.utils.LogEx;

import java.util.HashMap;
import java.util.Map;

public class SwitchWidgetBar extends LinearLayout implements IBaiduWidget, SwitchCell.UserActionListener {
    LinearLayout widgetContainer;
    Context context;

    private View middleView;
    private View openButton;

    /** 用于存储Widget上当前显示的开关，以及对应的观察者。*/
    HashMap cellTrackers = new HashMap();
    /**
     * Shared by every SwitchWidgetBar instance; it counts the widgets that are added or bound, so
     * that SwitchManager starts with the first and stops with the last.
     */
    public static int mAttachedWidgetNum = 0;

    public SwitchWidgetBar(Context context) {
        super(context);
        this.context = context;
    }

    public SwitchWidgetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Unlinks each shown cell from its tracker, then empties the map and the container, so that
     * the next layout pass builds the cells anew.
     */
    private void detachAllSwitches() {
        LogEx.method();

        for (Object entry0 : cellTrackers.entrySet()) {
            Map.Entry<SwitchCell, StateTracker> entry = (Map.Entry<SwitchCell, StateTracker>) entry0;
            SwitchCell cell = entry.getKey();
            StateTracker tracker = entry.getValue();
            tracker.removeAttachedSwitch(cell);
        }

        cellTrackers.clear();
        widgetContainer.removeAllViews();
    }

    public void hideWidget() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        LogEx.method();
        // Cells are built in a global layout listener rather than here, because their sizes come
        // from widgetContainer's measured width and height.
        getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this));
    }

    @Override
    public void onClicked(View cell) {
        // Looks up the tracker bound to the tapped cell and toggles its setting.
        StateTracker stateTracker = (StateTracker) cellTrackers.get(cell);
        stateTracker.toggleState(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogEx.method();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        widgetContainer = (LinearLayout) findViewById(R.id.switchHolder);
        middleView = findViewById(R.id.settingLayout);
        // The open button opens the extended switch panel through OpenClickListener.
        openButton = findViewById(R.id.settingBtn); openButton.setOnClickListener(new OpenClickListener(this));
    }

    @Override
    public boolean onLongClicked(View cell) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    private void onWidgetAttached() {
        mAttachedWidgetNum++;
        SwitchManager instance = SwitchManager.getInstance(context);
        // Only the first attach starts SwitchManager; later attaches only raise the count.
        if (mAttachedWidgetNum == 1)
        instance.start();
    }

    @Override
    public void onWidgetAdd(HomeBaiduWidgetInfo homewidgetinfo, Intent intent) {
        onWidgetAttached();
    }

    @Override
    public void onWidgetBind(HomeBaiduWidgetInfo homewidgetinfo) {
        onWidgetAttached();
    }

    @Override
    public void onWidgetDestory() {
        // Same teardown as onWidgetRemove: detach the cells, lower the shared count, and stop
        // SwitchManager when the count reaches zero.
        detachAllSwitches();

        mAttachedWidgetNum--;
        SwitchManager instance = SwitchManager.getInstance(context);
        if (mAttachedWidgetNum == 0)
        instance.stop();
    }

    @Override
    public void onWidgetRemove(HomeBaiduWidgetInfo homewidgetinfo, boolean flag) {
        detachAllSwitches();

        mAttachedWidgetNum--;
        SwitchManager instance = SwitchManager.getInstance(context);
        if (mAttachedWidgetNum == 0)
        instance.stop();
    }

    @Override
    public void onWidgetUpdate(Intent intent) {
    }

    public void showWidget() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void enterEditMode() {
    }

    @Override
    public void exitEidtMode() {
    }
}
