/*
 * Home-screen widget that shows used memory as a percentage in text and on a CircleProgressBar,
 * with a button that starts cleaning and plays a count-down and count-up animation.
 * onFinishInflate finds the views, gets the optimizer, sizes the icon box and shows the current
 * usage. onWidgetUpdate refreshes the display when the intent carries a memory bundle. Attach and
 * detach report to OneKeyWidgetManager, which keeps the widget count. The handler runs the
 * animation ticks and takes the cleaning-finished message.
 */
package com.calvilor.launcher.widget.onekeywidget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvilor.launcher.DeviceProfile;
import com.calvilor.launcher.LauncherAppState;
import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.IBaiduWidget;

/**
 * One key optimization widget.
 */
public class OneKeyWidgetSmall extends LinearLayout implements View.OnClickListener, IBaiduWidget {

    /**
     * The widget id.
     */
    public static final int BAIDU_WIDGET_ID = 3;

    WrapperConvenientOptimization optimizer;
    Context mContext;
    View cleanButton;

    private View iconContainer;
    private TextView percentText;
    private CircleProgressBar progressBar;
    int usedMem;
    int freeMem;
    int lastPercent;
    /**
     * 0 means idle, 1 means counting down, and 2 means counting up toward the current usage.
     */
    int animState = 0;
    int animPercent = 0;
    int animStep = 4;
    /**
     * Cleared on a click and set again by the CLEAN_ALL_APPS_FINISH message; the animation cannot
     * end until this is true.
     */
    boolean canFinish = true;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            if (m.what == Constants.CLEAN_ALL_APPS_FINISH) {
                canFinish = true;
            } else if (m.what == Constants.UPDATE_ANIMATION) {
                // Schedules the next tick before running this one, so ticks repeat every
                // ANIMATION_UPDATE_MILLSECS until updateAnimation removes the pending
                // UPDATE_ANIMATION messages.
                Message newMes = handler.obtainMessage(Constants.UPDATE_ANIMATION);
                handler.sendMessageDelayed(newMes, Constants.ANIMATION_UPDATE_MILLSECS);
                updateAnimation();
            }
        }
    };

    public OneKeyWidgetSmall(Context context) {
        super(context);
        mContext = context;
    }

    public OneKeyWidgetSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * to show the memory
     */
    private void refreshMemory() {
        // Skipped while animating, so periodic updates do not overwrite the animated value.
        if (animState == 0) {

            freeMem = (int) optimizer.getMemFreeSize();
            usedMem = (int) (optimizer.getMemTotalSize() - freeMem);
            // Integer percent of total memory in use: 3000 used and 1000 free give 75.
            int current = usedMem * 100 / (usedMem + freeMem);

            setPercentText(current);
            setProgressValue(current);
        }
    }

    private void setProgressValue(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Show the toast.
     * 
     * @param msg Prompt message.
     */
    private void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    final void setPercentText(int percent) {
        percentText.setText(String.valueOf(percent));
    }

    /**
     * One step of the clean animation: counts down to zero, then back up to
     * the current memory usage, and reports the result once cleaning is done.
     */
    private void updateAnimation() {
        if (animState == 1) {
            // Starting at 75 with step 4, the value falls 71, 67, … 3, then -1, which is clamped
            // to 0 and moves the animation into count-up.
            animPercent -= animStep;
            if (animPercent < 0) {
                animPercent = 0;
                animState = 2;
            }
            setPercentText(animPercent);
            setProgressValue(animPercent);
        } else if (animState == 2) {
            animPercent += animStep;
            freeMem = (int) optimizer.getMemFreeSize();
            usedMem = (int) (optimizer.getMemTotalSize() - freeMem);
            int current = usedMem * 100 / (usedMem + freeMem);
            // Caps the count-up at the live usage; until canFinish is set, the value stays there
            // and ticks keep re-reading memory.
            if (animPercent > current) {
                animPercent = current;
                if (canFinish) {
                    handler.removeMessages(Constants.UPDATE_ANIMATION);
                    cleanButton.setClickable(true);
                    animState = 0;
                    int releasedSize = optimizer.getReleasedSize();
                    int percent = usedMem * 100 / (usedMem + freeMem);
                    // Shows the released-size message only when something was released and the
                    // percentage differs from the value taken before cleaning; otherwise it shows
                    // the other message.
                    if (releasedSize != 0 && lastPercent != percent) {
                        showToast(mContext.getString(2131492940) + releasedSize + mContext.getString(2131492941));
                    } else {
                        showToast(mContext.getString(2131492942));
                    }
                    OperationGetBestItemManager.getInstance(mContext).downloadList(2);
                    return;
                }
            }
            setPercentText(animPercent);
            setProgressValue(animPercent);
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
        // The manager starts the update service when the count reaches 1.
        OneKeyWidgetManager.getInstance().onOneKeyWidgetAdd(mContext);

    }

    @Override
    public void onClick(View v) {
        // Runs on every click, even during the animation; it is given the handler, whose
        // CLEAN_ALL_APPS_FINISH branch sets canFinish.
        optimizer.cleanAllApps(handler);
        if (animState == 0) {
            // Stores the usage before cleaning so updateAnimation can compare it with the result.
            lastPercent = usedMem * 100 / (usedMem + freeMem);

            handler.removeMessages(Constants.UPDATE_ANIMATION);
            Message mes = handler.obtainMessage(Constants.UPDATE_ANIMATION);
            handler.sendMessageDelayed(mes, Constants.ANIMATION_UPDATE_MILLSECS);

            // The button stays disabled until updateAnimation finishes the animation.
            cleanButton.setClickable(false);
            canFinish = false;
            animState = 1;
            // The count-down starts from the usage currently shown.
            animPercent = usedMem * 100 / (freeMem + usedMem);
        }
        UBC.reportBaiduWidgetOptimizeOne(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The manager stops the update service when the count returns to 0.
        OneKeyWidgetManager.getInstance().onOneKeyWidgetRemove(mContext);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconContainer = findViewById(R.id.optimization_widget_id);
        cleanButton = findViewById(R.id.speedup_clean_btn);
        cleanButton.setOnClickListener(this);
        percentText = (TextView) findViewById(R.id.progress_bar_text);
        progressBar = (CircleProgressBar) findViewById(R.id.optimization_progress_bar);
        optimizer = WrapperConvenientOptimization.getInstance(mContext);
        updateLayout();
        refreshMemory();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onScroll(boolean isVisa) {
    }

    @Override
    public void onSnapTo(int enterWhich) {
    }

    @Override
    public void onWhichScreen(int enterWhich) {
    }

    @Override
    public void onWidgetAdd(BaiduWidgetInfo bInfo, Intent receiveData) {

        // Clears the host's padding, but only if the widget already has a parent.
        removeOuterPadding();
    }

    @Override
    public void onWidgetBind(BaiduWidgetInfo bInfo) {
        removeOuterPadding();
    }

    @Override
    public void onWidgetDestory() {
    }

    @Override
    public void onWidgetRemove(boolean evenInEdit) {
    }

    @Override
    public void onWidgetUpdate(Intent receiveData) {
        // Only checks that the bundle is present; refreshMemory reads memory from the optimizer,
        // not from the bundle.
        Bundle memInfoBundle = receiveData.getBundleExtra(Constants.MEMORY_INFO);
        if (null == memInfoBundle) {
            LogEx.e("OneKeyWidgetSmall", getId() + " update bundle == null");
            return;
        }
        refreshMemory();

    }

    public void removeOuterPadding() {
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Update the layout view.
     */
    public void updateLayout() {
        DeviceProfile mProfile = LauncherAppState.getInstance().getDynamicGrid().getDeviceProfile();
        // Makes the icon box a square the size of the device profile's icon.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mProfile.iconSizePx,
                mProfile.iconSizePx);
        iconContainer.setLayoutParams(lp);
    }

}
