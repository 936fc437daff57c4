/*
 * Wraps a custom widget view inside a cell layout. onAdd and onBind find the first child
 * implementing IBaiduWidget, keep it, and pass it the info. The later edit-mode, update, reset,
 * remove and destroy calls are forwarded to that widget and do nothing before one is found. Touch
 * interception runs its own long-press timer through HostLongPressChecker, which shares the
 * longPressed flag, so a long press is detected even when children handle the touch.
 */
package com.calvilor.launcher.ui.widget.baidu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.homeview.CellLayout;

/**
 * Baidu Widget的包装容器类。
 * 
 */
public class BaiduWidgetHostView extends FrameLayout {

    public static final String ACTION_UPDATE_WIDGET =
            "com.calvilor.launcher.action.UPDATE_WIDGET"; //$NON-NLS-1$

    private Context context;
    private IBaiduWidget widget;

    boolean longPressed;
    private HostLongPressChecker longPressChecker;

    public BaiduWidgetHostView(Context context) {
        super(context);
        this.context = context;

        /* 设置内边距 */
        int editMargin = context.getResources().getDimensionPixelSize(
				R.dimen.cell_layout_widget_edit_margin);
		this.setPadding(editMargin, editMargin, editMargin, editMargin);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressed = false;
        if (longPressChecker != null) {
            removeCallbacks(longPressChecker);
        }
    }

    /**
     * 进入编辑模式。
     */
    public void enterEditMode() {
        if (widget != null) {
            widget.enterEditMode();
        }
    }

    /**
     * 退出编辑模式。
     */
    public void exitEditMode() {
        if (widget != null) {
            widget.exitEidtMode();
        }
    }

    /**
     * 加载Widget
     * 
     * @param info 图标的信息类
     */
    public void onAdd(HomeBaiduWidgetInfo info, Intent replacedIntent) {
        // Only the first IBaiduWidget child is used. If there is none, widget keeps its earlier
        // value.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof IBaiduWidget) {
                widget = (IBaiduWidget) child;
                widget.onWidgetAdd(info, replacedIntent);
                break;
            }
        }
    }
    
    /**
     * 当加载Widget完成后，提供一个绑定数据的回调。
     * 
     * @param info 图标的信息类
     */
    public void onBind(HomeBaiduWidgetInfo info) {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof IBaiduWidget) {
                widget = (IBaiduWidget) child;
                widget.onWidgetBind(info);
                break;
            }
        }
    }

    /**
     * 当Widget要被删除时，需要从数据库删除图标的信息，并从gridView中去除图标。
     */
    public void onRemove() {
    	Object tag = getTag();
    	// A host without a HomeBaiduWidgetInfo tag is left untouched: nothing is deleted and the
    	// widget is not notified.
    	if (!(tag instanceof HomeBaiduWidgetInfo)) {
    	    return;
    	}
    	
    	// 从数据库删除信息
    	HomeBaiduWidgetInfo info = (HomeBaiduWidgetInfo)tag;
    	HomeDataManager.getInstance(context).deleteItemFromDatabase(info);
    	
    	// 从CellLayout上删除View
    	CellLayout gridView = (CellLayout) getParent();
        if (gridView != null) {
            /* 立即刷新被移除的区域 */
            Rect rect = new Rect();
            // The hit rect is taken before removal so the area can be invalidated afterwards,
            // because removeViewInLayout does not request a redraw itself. Clearing disappearing
            // children stops a removal animation from keeping the view drawn.
            getHitRect(rect);
            gridView.removeViewInLayout(this);
            gridView.clearDisappearingChildren();
            gridView.invalidate(rect);
        }
        
        // 通知Widget
        if (widget != null) {
            widget.onWidgetRemove(info, false);
        }
    }
    
    /**
     * 当Widget要被重置时，通知Widget。
     */
    public void onReset() {
        if (widget != null) {
            widget.onWidgetRemove(null, true);
        }
    }
    
    /** 
     * 当Widget已经添加到启动器上时，通知Widget经启动器广播刷新命令。
     * 
     * @param intent Intent包含了需要启动器更新的信息。
     */
    public void onUpdate(Intent intent) {
        if (widget != null) {
            widget.onWidgetUpdate(intent);
        }
    }

    /**
     * 当Widget被销毁时，通知Widget。
     */
    public void onDestory() {
        if (widget != null) {
            widget.onWidgetDestory();
        }
    }

    /**
     * Opened to this package, for HostLongPressChecker.
     */
    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After the checker performs a long click, the next intercepted event is claimed once,
        // which takes the gesture from the children, and the flag is cleared.
        if (longPressed) {
            longPressed = false;
            return true;
        }
        
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            longPressed = false;
            if (longPressChecker == null) {
                longPressChecker = new HostLongPressChecker(this);
            }
            // Recording the attach count lets the checker ignore a timer that outlives a detach
            // and reattach.
            longPressChecker.recordAttachCount();
            postDelayed(longPressChecker,
                    ViewConfiguration.getLongPressTimeout());
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            longPressed = false;
            if (longPressChecker != null) {
                removeCallbacks(longPressChecker);
            }
            break;
        }

        // The host does not intercept otherwise, so children still get normal touches while the
        // timer runs.
        return false;
    }
}
