/*
 * Shows memory use as a coloured bar, MB figures and a percentage, and runs a one-tap clean with
 * an animated count-down and count-up. Views and the optimizer are looked up in onFinishInflate,
 * and figures then arrive through onWidgetUpdate bundles or are read from the optimizer directly.
 * The phase field drives the display: in phase 0 new figures are drawn at once, while a click on
 * the clean button starts cleaning, sets phase 1 and queues UPDATE_ANIMATION on mHandler.
 * stepAnimation counts the percentage down to zero and back up to current usage, and once idle is
 * restored it returns to phase 0, shows the released size and schedules SHOW_PERCENT_TIPS. The
 * detail button opens PopupActivity with the current figures.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.operation.tools.OperationGetBestItemManager;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;
import com.calvilor.launcher.utils.LogEx;

public class OneKeyWidgetMedium extends LinearLayout implements View.OnClickListener, IBaiduWidget{

    public static final int BAIDU_WIDGET_ID = 2;
    
    /**
     * These are the last known used and free sizes. Every percentage here is used*100/(used+free),
     * so the code assumes their sum is above zero.
     */
    int memoryUsed;
    int memoryFree;
    
    TextView statusText;
    private ImageView progressImage;
    TextView usedText, freeText;
    ImageButton cleanButton;
    private ImageButton detailButton;
    private View progressContainer;

    private Bitmap barBitmap;
    WrapperConvenientOptimization optimizer;
    
    /**
     * Phase 0 shows live figures, 1 counts the percentage down and 2 counts it back up.
     * refreshMemoryInfo and onWidgetUpdate redraw only in phase 0, so incoming figures do not
     * fight the animation.
     */
    int phase = 0;
    int animatedPercent = 0;
    /**
     * This is the number of percentage points the animation moves per step.
     */
    int animStep = 4;
    StringBuilder textBuilder = new StringBuilder();
    Context context;
    /**
     * onClick clears this flag when a clean starts, and only setIdle sets it again. stepAnimation
     * cannot finish phase 2 while it is false.
     */
    boolean idle = true;

    /**
     * This flag is cleared when a clean finishes, so that refreshMemoryInfo leaves the
     * released-size message in statusText. setPercentEnabled turns it back on.
     */
    boolean percentEnabled = true;
    
    public OneKeyWidgetMedium(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public OneKeyWidgetMedium(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OneKeyWidgetMedium(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * This handler receives the UPDATE_ANIMATION and SHOW_PERCENT_TIPS messages that this class
     * posts, and it is passed to the optimizer's cleanAllApps.
     */
    public Handler mHandler = new MediumHandler(this);

    /**
     * Writes both sizes with an MB suffix and, when percentEnabled is set, the used share: 600
     * used and 400 free gives 60%.
     */
    final void refreshMemoryInfo() {
        if (phase == 0) {
            usedText.setVisibility(View.VISIBLE);
            usedText.setText(memoryUsed + "MB");
            freeText.setText(memoryFree + "MB");
            freeText.setVisibility(View.VISIBLE);
            if (percentEnabled)
                setPercentText(memoryUsed * 100 / (memoryFree + memoryUsed));
        }
    }

    /**
     * The bitmap is decoded once, and only its width is used, as the narrowest width the bar may
     * take.
     */
    final void updateProgress(int percent) {
        if (barBitmap == null) {
            barBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.home_one_key_widget_memory_progress_bg_one);
        }
        
        // Colours the bar by load: below 80 it uses the first drawable, 80 to 89 the second, and
        // 90 or more the third.
        if (percent < 80) {
            progressImage.setImageResource(R.drawable.home_one_key_widget_memory_progress_bg_one);
        } else if (percent < 90) {
            progressImage.setImageResource(R.drawable.home_one_key_widget_memory_progress_bg_two);
        } else {
            progressImage.setImageResource(R.drawable.home_one_key_widget_memory_progress_bg_three);
        }
        // Scales the container's measured width, which is 0 before layout. A 300 px container at
        // 60% gives 180, while 5% gives 15, which is raised to the bitmap width whenever that
        // width is at least 15.
        int progress = (int) (progressContainer.getMeasuredWidth() * (percent / 100.0F));
        if (progress <= barBitmap.getWidth()) {
            progress = barBitmap.getWidth();
        }
        
        // Only the layout params change here, so the new width appears at the view's next layout
        // pass.
        progressImage.getLayoutParams().width = progress;
    }

    // Advances the clean animation: phase 1 counts down to zero, phase 2 counts up to the current usage.
    static void stepAnimation(OneKeyWidgetMedium medium) {
        // Starting at 60 with a step of 4, the count reaches 0 after fifteen steps; the next step
        // goes below zero, is clamped to 0 and switches to phase 2.
        if (1 == medium.phase) {
            medium.animatedPercent -= medium.animStep;
            if (medium.animatedPercent < 0) {
                medium.animatedPercent = 0;
                medium.phase = 2;
            }
            medium.setPercentText(medium.animatedPercent);
            medium.updateProgress(medium.animatedPercent);
        } else if (2 == medium.phase) {
            // Phase 2 re-reads the optimizer on each step, so the target follows the memory freed
            // by the clean while the count rises from zero.
            medium.animatedPercent += medium.animStep;
            medium.memoryFree = (int) medium.optimizer.getMemFreeSize();
            medium.memoryUsed = (int) (medium.optimizer.getMemTotalSize() - medium.memoryFree);
            int percent = medium.memoryUsed * 100 / (medium.memoryFree + medium.memoryUsed);
            // Once the count reaches the target it is held there. While idle is false, each step
            // adds 4 and clamps back, so the bar waits at the current usage.
            if (medium.animatedPercent >= percent) {
                medium.animatedPercent = percent;
                // Finishing removes pending animation steps, restores the texts and the button,
                // and returns to phase 0. percentEnabled is cleared before refreshMemoryInfo, so
                // the status line gets the released-size text instead of a percentage.
                if (medium.idle) {
                    medium.mHandler.removeMessages(Constants.UPDATE_ANIMATION);
                    medium.freeText.setVisibility(View.VISIBLE);
                    medium.usedText.setVisibility(View.VISIBLE);
                    medium.cleanButton.setEnabled(true);
                    medium.phase = 0;
                    medium.percentEnabled = false;
                    medium.refreshMemoryInfo();
                    int releasedSize = medium.optimizer.getReleasedSize();
                    medium.textBuilder.setLength(0);
                    // A released size of 0 shows the optimum-status text; otherwise the size is
                    // placed between the head and end strings.
                    if (releasedSize == 0) {
                        medium.statusText.setText(R.string.tips_optimum_status);
                    } else {
                        medium.statusText.setText(medium.context.getString(R.string.tips_after_opti_head) + releasedSize + medium.context.getString(R.string.tips_after_opti_end));
                    }
                    Message message = medium.mHandler.obtainMessage();
                    message.what = Constants.SHOW_PERCENT_TIPS;
                    // Message SHOW_PERCENT_TIPS is sent 5 seconds later; onClick cancels it again before it
                    // fires.
                    medium.mHandler.sendMessageDelayed(message, 5000L);
                    OperationGetBestItemManager.getInstance(medium.context).downloadList(27);
                    return;
                }
            }
            medium.setPercentText(medium.animatedPercent);
            medium.updateProgress(medium.animatedPercent);
        }
    }

    // Always enables the percent text, whatever value is passed.
    static boolean setPercentEnabled(OneKeyWidgetMedium medium, boolean value) {
        medium.percentEnabled = true;
        return true;
    }

    /**
     * Reuses textBuilder after clearing it, putting the available-string prefix before the number
     * and a percent sign, for example 60%.
     */
    final void setPercentText(int percent) {
        textBuilder.setLength(0);
        textBuilder.append(context.getString(R.string.one_key_widget_available_string) + percent + "%");
        statusText.setText(textBuilder.toString());
    }

    // Always marks the widget idle, whatever value is passed.
    static boolean setIdle(OneKeyWidgetMedium medium, boolean value) {
        medium.idle = true;
        return true;
    }

    // Reloads memory sizes from the optimizer and redraws the bar and texts.
    static void refreshFromOptimizer(OneKeyWidgetMedium medium) {
        medium.memoryFree = (int) medium.optimizer.getMemFreeSize();
        medium.memoryUsed = (int) (medium.optimizer.getMemTotalSize() - medium.memoryFree);
        // The bar is redrawn even during an animation, because only refreshMemoryInfo checks
        // phase.
        medium.updateProgress(medium.memoryUsed * 100 / (medium.memoryUsed + medium.memoryFree));
        medium.refreshMemoryInfo();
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
        // Registers this view with the shared widget manager; onDetachedFromWindow makes the
        // matching removal call.
        OneKeyWidgetManager.getInstance().onOneKeyWidgetAdd(context);
        
        // The listener logs the bar's measured size on the first global layout and then removes
        // itself, so it runs once per attach.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                LogEx.v("LayoutListener", "width = " + progressImage.getMeasuredWidth() + ",height = " + progressImage.getMeasuredHeight());
                OneKeyWidgetMedium.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.clean_button:
            LogEx.enter();
            // A pending SHOW_PERCENT_TIPS from an earlier clean is dropped so that two of them never stack up.
            mHandler.removeMessages(Constants.SHOW_PERCENT_TIPS);
            // While the optimizer still reports the system as clean, no new clean starts; only a
            // message is shown and SHOW_PERCENT_TIPS is rescheduled.
            if (optimizer.isSystemClean()) {
                statusText.setText(R.string.one_key_widget_cleaning_string);
                Message msg = mHandler.obtainMessage();

                msg.what = Constants.SHOW_PERCENT_TIPS;
                mHandler.removeMessages(msg.what);
                mHandler.sendMessageDelayed(msg, 5000L);
            } else {
                // Marks the widget busy, so the count-up in stepAnimation cannot finish until
                // setIdle is called.
                idle = false;
                optimizer.resetSystemCleanDelayed();
                optimizer.cleanAllApps(mHandler);
                Message message = mHandler.obtainMessage();
                message.what = Constants.UPDATE_ANIMATION;
                // The first animation step is queued 40 ms ahead. stepAnimation removes pending
                // UPDATE_ANIMATION messages when it finishes.
                mHandler.sendMessageDelayed(message, 40L);
                // The button stays disabled and the size texts stay hidden until stepAnimation
                // completes phase 2.
                cleanButton.setEnabled(false);

                freeText.setVisibility(View.INVISIBLE);
                usedText.setVisibility(View.INVISIBLE);
                phase = 1;
                // The count-down starts from the usage that was shown before the clean.
                animatedPercent = (memoryUsed * 100 / (memoryFree + memoryUsed));
            }
            LogEx.leave(); 
            // This is reported in both branches, including clicks that only show the cleaning
            // message.
            UBC.reportBaiduWidgetOptimizeFour(getContext());
            break;

        case R.id.detail_button:
            // Passes the current figures under the same keys as the update bundle.
            // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
            final Bundle args = new Bundle();
            args.putInt("com.calvilor.launcher.memoryUsedSize", memoryUsed);
            args.putInt("com.calvilor.launcher.memoryFreeSize", memoryFree);
            final Intent popup = new Intent(context, PopupActivity.class);
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            popup.putExtras(args);
            context.startActivity(popup);
            break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OneKeyWidgetManager.getInstance().onOneKeyWidgetRemove(context);
        // The bar bitmap exists only after updateProgress has run, hence the null check.
        if (barBitmap != null) {
            barBitmap.recycle();
        }
    }

    /**
     * Looks up every child view and the optimizer singleton. Methods that touch these fields need
     * inflation to have finished first. The size texts start hidden until the first figures are
     * shown.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setText(R.string.one_key_widget_initial_string);
        
        progressImage = (ImageView) findViewById(R.id.progress_image);
        progressImage.setMinimumWidth(200);
        
        usedText = (TextView) findViewById(R.id.used_text);
        usedText.setVisibility(View.INVISIBLE);
        
        freeText = (TextView) findViewById(R.id.free_text);
        freeText.setVisibility(View.INVISIBLE);
        
        cleanButton = (ImageButton) findViewById(R.id.clean_button);
        cleanButton.setOnClickListener(this);
        detailButton = (ImageButton) findViewById(R.id.detail_button);
        detailButton.setOnClickListener(this);
        progressContainer = findViewById(R.id.progress_part);
        optimizer =  WrapperConvenientOptimization.getInstance(context);
    }
    
    @Override
    public void onWidgetUpdate(Intent intent) {
        // Reads the sizes from the bundle that the update service broadcasts. A missing bundle is
        // only logged, and the old figures stay.
        Bundle b = intent.getBundleExtra("com.calvilor.launcher.memoryInfo");
        if (b == null) {
            LogEx.e("OneKeyWidgetBar", this.getId() + " update bundle == null");
        } else {
            memoryUsed = b.getInt("com.calvilor.launcher.memoryUsedSize");
            memoryFree = b.getInt("com.calvilor.launcher.memoryFreeSize");
            // New figures are always stored but are drawn only in phase 0; during a clean,
            // stepAnimation reads the optimizer itself.
            if (phase == 0) {
                updateProgress(memoryUsed * 100 / (memoryUsed + memoryFree));
                refreshMemoryInfo();
            }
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
