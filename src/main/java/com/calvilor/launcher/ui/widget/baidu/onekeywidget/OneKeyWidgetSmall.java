/*
 * A compact memory widget that shows used memory as a number and a circular bar. It cleans on tap
 * with the same two-phase animation as the medium widget, but reports the result in a toast.
 * Figures are always read from the optimizer, and update broadcasts only trigger a re-read. A
 * click in phase 0 records lastPercent, queues UPDATE_ANIMATION on handler and starts phase 1.
 * stepAnimation then counts down and back up to current usage, and after setIdle it ends in phase
 * 0 with the button clickable again.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.utils.LogEx;

public class OneKeyWidgetSmall extends LinearLayout implements View.OnClickListener ,IBaiduWidget {

    public static final int BAIDU_WIDGET_ID = 3;
    
    View cleanButton;
    Context context;

    /**
     * Holds the usage percentage captured at the click that starts a clean. It is compared at the
     * end to choose which toast to show.
     */
    int lastPercent;

    int usedMemory;
    int freeMemory;

    int phase = 0;
    int animatedPercent = 0;
    int animStep = 4;

    /**
     * onClick clears this flag and only setIdle sets it again. Until it is true, the count-up in
     * stepAnimation holds at the target.
     */
    boolean idle = true;
    WrapperConvenientOptimization optimizer;
    private CircleProgressBar progressBar;
    private TextView percentText;

    public OneKeyWidgetSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OneKeyWidgetSmall(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This handler receives UPDATE_ANIMATION and is passed to the optimizer's cleanAllApps.
     */
    Handler handler = new SmallHandler(this);

    /**
     * Reads the sizes straight from the optimizer, and does nothing outside phase 0 so the
     * animation keeps the display. For 300 used and 700 free, the ring and the text both show 30.
     */
    private void refreshMemory() {
        if (phase == 0) {
            freeMemory = (int) optimizer.getMemFreeSize();
            usedMemory = (int) (optimizer.getMemTotalSize() - freeMemory);
            int percent = usedMemory * 100 / (usedMemory + freeMemory);
            setPercentText(percent);
            updateProgress(percent);
        }

    }

    private void updateProgress(int percent) {
        progressBar.setProgress(percent);
    }

    private void showToast(String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

    }

    // Always marks the widget idle, whatever value is passed.
    static boolean setIdle(OneKeyWidgetSmall small, boolean value) {
        small.idle = true;
        return true;
    }

    /**
     * Shows only the bare number, with no percent sign.
     */
    final void setPercentText(int percent) {
        percentText.setText(String.valueOf(percent));
    }

    // Advances the clean animation: phase 1 counts down to zero, phase 2 counts up to the current usage.
    static void stepAnimation(OneKeyWidgetSmall small) {
        // Each step drops the count by 4; when it goes below zero it is clamped to 0 and the
        // count-up begins.
        if (small.phase == 1) {
            small.animatedPercent -= small.animStep;
            if (small.animatedPercent < 0) {
                small.animatedPercent = 0;
                small.phase = 2;
            }
            small.setPercentText(small.animatedPercent);
            small.updateProgress(small.animatedPercent);
        } else if (small.phase == 2) {
            small.animatedPercent += small.animStep;
            small.freeMemory = (int) small.optimizer.getMemFreeSize();
            small.usedMemory = (int) (small.optimizer.getMemTotalSize() - small.freeMemory);
            int percent = small.usedMemory * 100 / (small.usedMemory + small.freeMemory);
            // The comparison is strictly greater, so a count that lands exactly on the target
            // needs one more step before finishing. While idle is false, the count is clamped back
            // on each step.
            if (small.animatedPercent > percent) {
                small.animatedPercent = percent;
                if (small.idle) {
                    small.handler.removeMessages(Constants.UPDATE_ANIMATION);
                    small.cleanButton.setClickable(true);
                    small.phase = 0;
                    int releasedSize = small.optimizer.getReleasedSize();
                    int currentPercent = small.usedMemory * 100 / (small.usedMemory + small.freeMemory);
                    // The released-size toast needs both a non-zero released size and a percentage
                    // that differs from lastPercent. For example, 45 before and 45 after shows the
                    // optimum toast even if something was released.
                    if (releasedSize != 0 && small.lastPercent != currentPercent) {
                        small.showToast(small.context.getString(R.string.tips_after_opti_head) + releasedSize + small.context.getString(R.string.tips_after_opti_end));
                    } else {
                        small.showToast(small.context.getString(R.string.tips_optimum_status));
                    }
                    OperationGetBestItemManager.getInstance(small.context).downloadList(22);
                    return;
                }
            }
            small.setPercentText(small.animatedPercent);
            small.updateProgress(small.animatedPercent);
        }
    }

    @Override
    public void enterEditMode() {
    }

    @Override
    public void exitEidtMode() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the shared manager; onDetachedFromWindow makes the matching removal.
        OneKeyWidgetManager.getInstance().onOneKeyWidgetAdd(context);
    }

    @Override
    public void onClick(View v) {
        // cleanAllApps runs on every click, even during an animation; only a click in phase 0
        // restarts the animation.
        optimizer.cleanAllApps(handler);
        if (phase == 0) {
            // Records the starting usage, then drops any queued step so that two animation chains
            // never run together.
            lastPercent = usedMemory * 100 / (usedMemory + freeMemory);
            handler.removeMessages(Constants.UPDATE_ANIMATION);
            Message message = handler.obtainMessage(Constants.UPDATE_ANIMATION);
            handler.sendMessageDelayed(message, 40L);

            // The button stays unclickable until stepAnimation makes it clickable again at the end
            // of phase 2.
            cleanButton.setClickable(false);
            idle = false;
            phase = 1;
            animatedPercent = (usedMemory * 100 / (freeMemory + usedMemory));
        }
        UBC.reportBaiduWidgetOptimizeOne(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OneKeyWidgetManager.getInstance().onOneKeyWidgetRemove(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cleanButton = findViewById(R.id.clean_button);
        cleanButton.setOnClickListener(this);

        percentText = (TextView) findViewById(R.id.percent_text);
        progressBar = (CircleProgressBar) findViewById(R.id.progress_bar);
        optimizer = WrapperConvenientOptimization.getInstance(context);
        // Draws the first figures right after inflation instead of waiting for a service
        // broadcast.
        refreshMemory();
    }

    @Override
    public void onWidgetUpdate(Intent intent) {
        // The bundle only acts as a trigger: its sizes are ignored and refreshMemory asks the
        // optimizer again.
        Bundle b = intent.getBundleExtra("com.calvilor.launcher.memoryInfo");
        if (b == null) {
            LogEx.e("OneKeyWidgetSmall", this.getId() + " update bundle == null");
        } else {
            refreshMemory();
        }
    }

	@Override
	public void onWidgetDestory() {
	}

	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo info) {
	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo info, Intent intent) {
	}

	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo info, boolean removeWidget) {
	}

}
