/*
 * Runs the one-key memory popup: a memory bar with used and free MB, a grid of running apps, a
 * clean button and a toggle between normal mode (0), where tapping an app cleans it, and edit mode
 * (1), where tapping toggles its lock. Memory figures come from the optimizer singleton, from the
 * launching intent's extras, or from UPDATE_WIDGET broadcasts received between onResume and
 * onPause. A clean-all sets cleanState to 1 and lets UPDATE_ANIMATION ticks call
 * stepCleanAnimation, which drains the bar, refills it to the new usage and, once pendingClean is
 * set, restores the idle view and shows how much was released. Cleaning and list loading are
 * posted to the optimizer together with this activity's handler.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PopupActivity
  extends Activity
{
  /**
   * Values stored in mode; onItemClick and toggleMode switch on them, and onResume skips reloading
   * the app list in edit mode.
   */
  public static final int MODE_EDITMODE = 1;
  public static final int MODE_NORMAL = 0;
  View container;
  private View barContainer;
  GridView appGrid;
  AppAdapter adapter;
  private ImageView memoryBar;
  ImageButton cleanButton;
  ImageView modeToggle;
  TextView lockedCountText;
  private Bitmap barBitmap;
  private int lockedCount = 0;
  /**
   * Process-wide singleton from WrapperConvenientOptimization.getInstance; the memory sizes it
   * returns are in MB.
   */
  WrapperConvenientOptimization optimizer;
  int mode = 0;
  StringBuilder statusBuilder = new StringBuilder();
  /**
   * Target of the UPDATE_ANIMATION ticks and delayed SHOW_PERCENT_TIPS messages posted here, and
   * the handler given to the optimizer's worker tasks.
   */
  Handler handler = new PopupMessageHandler(this);
  // 0: idle, 1: bar draining during a clean, 2: bar refilling to the current usage
  int cleanState = 0;
  /**
   * Used and free memory in MB; their sum is the divisor of every percentage here, so 1536 used
   * and 512 free give 1536*100/2048 = 75.
   */
  int usedMemory;
  int freeMemory;
  /**
   * Registered in onResume and unregistered in onPause, so broadcasts only reach the views while
   * the popup is in the foreground.
   */
  private final BroadcastReceiver updateReceiver = new MemoryUpdateReceiver(this);
  TextView statusText;
  TextView usedText;
  TextView freeText;
  /**
   * AppItem list shown by the grid; toggleMode sorts it and pushes each item's lock state to the
   * optimizer.
   */
  List appItems;
  /**
   * Percentage drawn during the clean animation, moved by progressStep on each tick; with a step
   * of 4 a 60% bar drains to 0 in 15 ticks.
   */
  int progress;
  int progressStep = 4;
  /**
   * Set by setPendingClean and onPause, cleared by startClean; phase 2 finishes only once it is
   * true, and until then holds the bar at the current usage and keeps stepping.
   */
  boolean pendingClean = false;
  /**
   * When false, updateMemoryText leaves statusText alone so the released-size message stays;
   * cleared at the end of a clean.
   */
  boolean percentVisible = true;

  /**
   * Reloads memory figures, then gives appItems to the adapter and sets the grid's adapter again
   * so the grid rebuilds its cells.
   */
  final void refreshAppList()
  {
    refreshMemoryInfo();
    this.adapter.setList(this.appItems);
    this.appGrid.setAdapter(this.adapter);
  }

  /**
   * Clears the shared statusBuilder first, then shows the Used_memory string followed by the
   * number and a percent sign, so 75 gives that text plus "75%".
   */
  final void showPercentText(int paramInt)
  {
    this.statusBuilder.setLength(0);
    StringBuilder localStringBuilder = this.statusBuilder;
    String str1 = getString(R.string.Used_memory) + paramInt;
    String str2 = str1 + "%";
    localStringBuilder.append(str2);
    this.statusText.setText(this.statusBuilder.toString());
  }

  static boolean setPercentVisible(PopupActivity activity, boolean value)
  {
    activity.percentVisible = true;
    return true;
  }

  /**
   * Counts locked AppItems; with none the plain lock-mode tip is shown, otherwise head text, count
   * and end text, so 3 locked gives head + "3" + end.
   */
  final void updateLockedCount()
  {
    this.lockedCount = 0;
    Iterator localIterator = this.appItems.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
      {
        // Reached only after the iterator is exhausted; a non-zero count breaks out of the loop to
        // build the text below.
        if (this.lockedCount != 0)
          break;
        this.lockedCountText.setText(R.string.pop_tips_lock_mode);
        return;
      }
      if (((AppItem)localIterator.next()).isLocked())
        this.lockedCount = (1 + this.lockedCount);
    }
    TextView localTextView = this.lockedCountText;
    String str1 = getResources().getString(R.string.pop_tips_lock_mode_head);
    String str2 = str1 + this.lockedCount;
    String str3 = getResources().getString(R.string.pop_tips_lock_mode_end);
    String str4 = str2 + str3;
    localTextView.setText(str4);
  }

  /**
   * Picks the bar image by percentage (below 80 normal, 80 to 89 warn, 90 and up danger) and sets
   * the bar width to that share of the container's measured width.
   */
  final void updateMemoryBar(int paramInt)
  {
    // Decoded once and used only for its width, which is the smallest bar width allowed.
    if (this.barBitmap == null)
      this.barBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.onekey_memory_bar_normal);
    if (paramInt < 80)
      this.memoryBar.setImageResource(R.drawable.onekey_memory_bar_normal);
    else if (paramInt < 90)
      this.memoryBar.setImageResource(R.drawable.onekey_memory_bar_warn);
    else
      this.memoryBar.setImageResource(R.drawable.onekey_memory_bar_danger);
    int i = this.barContainer.getMeasuredWidth();
    int j;
    // Before the container is measured its width is 0, so a fixed 250 px is used; otherwise 400 px
    // at 60% gives 240, and at 5% gives 20, which is raised to the bitmap width.
    if (i != 0)
    {
      j = (int)(i * (paramInt / 100.0F));
      if (j <= this.barBitmap.getWidth())
        j = this.barBitmap.getWidth();
    }
    else
    {
      j = 250;
    }
    this.memoryBar.getLayoutParams().width = j;
  }

  // Advances the clean animation by one step: phase 1 drains the bar to zero,
  // phase 2 refills it up to the current usage and finishes once cleaning is done
  static void stepCleanAnimation(PopupActivity activity)
  {
    if (1 == activity.cleanState)
    {
      // Phase 1 from 62 in steps of 4 gives 58, 54 and so on down to 2; the next step, -2, is
      // clamped to 0 and the state moves to 2 on that same tick.
      activity.progress -= activity.progressStep;
      if (activity.progress < 0)
      {
        activity.progress = 0;
        activity.cleanState = 2;
      }
      activity.showPercentText(activity.progress);
      activity.updateMemoryBar(activity.progress);
    }
    else if (2 == activity.cleanState)
    {
      activity.progress += activity.progressStep;
      // Memory is read again on each refill tick, so the target percentage follows what the clean
      // has freed so far.
      activity.freeMemory = (int)activity.optimizer.getMemFreeSize();
      activity.usedMemory = (int)(activity.optimizer.getMemTotalSize() - activity.freeMemory);
      int usedPercent = activity.usedMemory * 100 / (activity.freeMemory + activity.usedMemory);
      // Once the bar passes the current usage it is pinned there; without pendingClean the
      // animation keeps ticking at that value.
      if (activity.progress > usedPercent)
      {
        activity.progress = usedPercent;
        if (activity.pendingClean)
        {
          // Completion: reload the app list, stop the ticks, show the MB labels again and
          // re-enable the clean button.
          activity.optimizer.getAppslistFromProcessManager(activity.handler);
          // Stops the UPDATE_ANIMATION tick loop that drives this animation.
          activity.handler.removeMessages(Constants.UPDATE_ANIMATION);
          activity.freeText.setVisibility(View.VISIBLE);
          activity.usedText.setVisibility(View.VISIBLE);
          activity.cleanButton.setEnabled(true);
          activity.cleanButton.setImageResource(R.drawable.onekey_clean_button);
          // cleanState goes to 0 before updateMemoryText so its idle-only branch runs, and
          // percentVisible is false so that call keeps the status line free for the released-size
          // text below.
          activity.cleanState = 0;
          activity.percentVisible = false;
          activity.updateMemoryText();
          int releasedSize = activity.optimizer.getReleasedSize();
          activity.statusBuilder.setLength(0);
          // A released size of 0 shows the already-optimal tip; any other value is placed between
          // the head and end strings.
          if (releasedSize == 0)
            activity.statusBuilder.append(activity.getString(R.string.tips_optimum_status));
          else
            activity.statusBuilder.append(activity.getString(R.string.tips_after_opti_head) + releasedSize + activity.getString(R.string.tips_after_opti_end));
          activity.statusText.setText(activity.statusBuilder.toString());
          Message localMessage = activity.handler.obtainMessage();
          localMessage.what = Constants.SHOW_PERCENT_TIPS;
          // A SHOW_PERCENT_TIPS message is sent after 5 s; the handler is expected to restore the normal
          // percentage text then.
          activity.handler.sendMessageDelayed(localMessage, 5000L);
          // Returning skips the showPercentText call below, which would overwrite the
          // released-size message.
          return;
        }
      }
      activity.showPercentText(activity.progress);
      activity.updateMemoryBar(activity.progress);
    }
  }

  static boolean setPendingClean(PopupActivity activity, boolean value)
  {
    activity.pendingClean = true;
    return true;
  }

  /**
   * Used is total minus free, both in MB: total 2048 and free 512 give 1536 used, 512 free and a
   * 75% bar.
   */
  final void refreshMemoryInfo()
  {
    this.usedMemory = (int)(this.optimizer.getMemTotalSize() - this.optimizer.getMemFreeSize());
    this.freeMemory = (int)this.optimizer.getMemFreeSize();
    int i = this.usedMemory * 100 / (this.usedMemory + this.freeMemory);
    updateMemoryBar(i);
    updateMemoryText();
  }

  final void updateMemoryText()
  {
    // Only in the idle state; during a clean the MB labels are hidden and the status line belongs
    // to the animation.
    if (this.cleanState == 0)
    {
      this.usedText.setVisibility(View.VISIBLE);
      TextView localTextView1 = this.usedText;
      String str1 = this.usedMemory + "MB";
      localTextView1.setText(str1);
      TextView localTextView2 = this.freeText;
      String str2 = this.freeMemory + "MB";
      localTextView2.setText(str2);
      this.freeText.getMeasuredWidth();
      this.freeText.setVisibility(View.VISIBLE);
      // The status line shows the percentage only while percentVisible holds; after a clean it
      // keeps the released-size message.
      if (this.percentVisible)
      {
        int j = this.usedMemory * 100 / (this.usedMemory + this.freeMemory);
        showPercentText(j);
      }
    }
  }

  /**
   * Flips between the two modes and rebuilds the grid in either case.
   */
  static void toggleMode(PopupActivity activity)
  {
    switch (activity.mode)
    {
    // Entering edit mode disables the clean button, and the tip shows how many items are locked.
    case 0:
      activity.mode = 1;
      activity.modeToggle.setImageResource(R.drawable.onekey_mode_lock);
      activity.updateLockedCount();
      activity.cleanButton.setEnabled(false);
      break;
    // Leaving edit mode commits each item's lock flag to the optimizer, re-sorts appItems by their
    // natural order and saves the locked set, so lock toggles made in edit mode take effect only
    // here.
    case 1:
      activity.mode = 0;
      activity.modeToggle.setImageResource(R.drawable.onekey_mode_normal);
      activity.lockedCountText.setText(R.string.pop_tips_normal_mode);
      activity.cleanButton.setEnabled(true);
      for (AppItem item : (List<AppItem>)activity.appItems)
      {
        if (item.isLocked())
        {
          activity.optimizer.lockApp(item.getMergedItem());
          continue;
        }
        activity.optimizer.unlockApp(item.getMergedItem());
      }
      Collections.sort(activity.appItems);
      LogEx.d("PopupActivity", "saveLockApps");
      activity.optimizer.saveLockApps();
      break;
    default:
      break;
    }
    activity.refreshAppList();
  }

  /**
   * Pending tips and animation ticks are cancelled first so messages from an earlier clean cannot
   * interfere; the report call at the end runs in both branches.
   */
  static void startClean(PopupActivity activity)
  {
    activity.handler.removeMessages(Constants.SHOW_PERCENT_TIPS);
    activity.handler.removeMessages(Constants.UPDATE_ANIMATION);
    // The system-clean flag stays true for 30 s after resetSystemCleanDelayed; a press in that
    // window only shows a tip and schedules SHOW_PERCENT_TIPS for 5 s later.
    if (activity.optimizer.isSystemClean())
    {
      activity.statusText.setText(activity.getString(R.string.tips_system_clean_status));
      Message localMessage = activity.handler.obtainMessage();
      localMessage.what = Constants.SHOW_PERCENT_TIPS;
      activity.handler.removeMessages(localMessage.what);
      activity.handler.sendMessageDelayed(localMessage, 5000L);
    }
    else
    {
      // pendingClean is cleared before the worker starts, so the animation cannot finish until
      // setPendingClean or onPause sets it; progress starts at the current usage, such as 62 for
      // 620 MB used and 380 MB free.
      activity.pendingClean = false;
      activity.optimizer.resetSystemCleanDelayed();
      activity.optimizer.cleanAllApps(activity.handler);
      Message localMessage = activity.handler.obtainMessage();
      localMessage.what = Constants.UPDATE_ANIMATION;
      activity.handler.sendMessageDelayed(localMessage, 40L);
      activity.cleanButton.setEnabled(false);
      activity.freeText.setVisibility(View.INVISIBLE);
      activity.usedText.setVisibility(View.INVISIBLE);
      activity.cleanState = 1;
      activity.progress = activity.usedMemory * 100 / (activity.usedMemory + activity.freeMemory);
    }
    UBC.reportBaiduWidgetOptimizeFour(activity);
  }

  /**
   * A touch-down outside the window's decor hit rectangle closes the popup; the event is still
   * dispatched normally.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    Rect localRect = new Rect();
    getWindow().getDecorView().getHitRect(localRect);
    // Action 0 is MotionEvent.ACTION_DOWN.
    if ((!localRect.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY())) && (paramMotionEvent.getAction() == 0))
      finish();
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  public int getMode()
  {
    return this.mode;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.widget_onekey_activity);
    this.appItems = new ArrayList();
    this.adapter = new AppAdapter(this);
    this.lockedCountText = ((TextView)findViewById(R.id.pop_tips_tv));
    this.modeToggle = ((ImageView)findViewById(R.id.pop_mode_btn));
    this.container = findViewById(R.id.progressPanel);
    this.appGrid = ((GridView)findViewById(R.id.pop_gridview));
    this.memoryBar = ((ImageView)findViewById(R.id.memoryBar));
    // Keeps the bar at least 225 px wide whatever width updateMemoryBar sets.
    this.memoryBar.setMinimumWidth(225);
    this.cleanButton = ((ImageButton)findViewById(R.id.footer_onekeyBtn));
    this.statusText = ((TextView)findViewById(R.id.tipsTV));
    this.freeText = ((TextView)findViewById(R.id.remainTV));
    this.usedText = ((TextView)findViewById(R.id.useTV));
    this.barContainer = findViewById(R.id.progressLayout);
    this.modeToggle.setOnClickListener(new PopupFirstClickListener(this));
    this.cleanButton.setOnClickListener(new PopupSecondClickListener(this));
    this.optimizer = WrapperConvenientOptimization.getInstance(this);
    // Memory figures come from the launching intent's extras when present, otherwise from the
    // optimizer.
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      this.usedMemory = localBundle.getInt("com.calvilor.launcher.memoryUsedSize");
      this.freeMemory = localBundle.getInt("com.calvilor.launcher.memoryFreeSize");
    }
    else
    {
      this.usedMemory = (int)(this.optimizer.getMemTotalSize() - this.optimizer.getMemFreeSize());
      this.freeMemory = (int)this.optimizer.getMemFreeSize();
    }
    // No layout has run yet, so this first bar takes updateMemoryBar's 250 px fallback width.
    int i = this.usedMemory * 100 / (this.usedMemory + this.freeMemory);
    updateMemoryBar(i);
    updateMemoryText();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Handles a tap on an app cell: the view's tag must be its AppItem, and its parent is the view
   * that gets animated.
   */
  public void onItemClick(View paramView)
  {
    AppItem localAppItem = (AppItem)paramView.getTag();
    View localView = (View)paramView.getParent();
    switch (this.mode)
    {
    default:
      return;
    case 0:
      // Normal mode checks the lock state committed to the CleanableAppInfo; a locked app only
      // shakes.
      if (localAppItem.getMergedItem().isLocked)
      {
        localView.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake));
        return;
      }
      String str = localAppItem.getAppName();
      LogEx.d("PopupActivity", "updateUI delete:" + str);
      WrapperConvenientOptimization localWrapperConvenientOptimization = this.optimizer;
      Handler localHandler = this.handler;
      CleanableAppInfo localCleanableAppInfo = localAppItem.getMergedItem();
      // The clean is posted to the optimizer's worker, which also drops the app from its own list
      // at once; the cell then fades out with a listener given the item.
      localWrapperConvenientOptimization.cleanOneApp(localHandler, localCleanableAppInfo);
      Animation localAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
      localAnimation.setAnimationListener(new AppItemRemoveAnimationListener(this, localAppItem));
      localView.startAnimation(localAnimation);
      UBC.reportBaiduWidgetOptimizeFourApp(this);
      return;
    case 1:
    }
    // Edit mode toggles the AppItem's own lock flag and icon; the clicked view must be an
    // ImageView here, and the flag reaches the optimizer only in toggleMode.
    AppItem localAppItem2 = (AppItem)paramView.getTag();
    if (localAppItem2.isLocked())
    {
      ((ImageView)paramView).setImageResource(R.drawable.onekey_app_unlocked);
      localAppItem2.setLocked(false);
    }
    else
    {
      ((ImageView)paramView).setImageResource(R.drawable.onekey_app_locked);
      localAppItem2.setLocked(true);
    }
    updateLockedCount();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Resetting cleanState makes any remaining animation tick do nothing; the receiver registered
    // in onResume is removed below.
    this.cleanState = 0;
    this.pendingClean = true;
    unregisterReceiver(this.updateReceiver);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("com.calvilor.launcher.action.UPDATE_WIDGET");
    registerReceiver(this.updateReceiver, localIntentFilter);
    // In edit mode the list is not reloaded, which keeps the shown items with their uncommitted
    // lock toggles.
    if (1 != this.mode)
      this.optimizer.getAppslistFromProcessManager(this.handler);
    refreshAppList();
  }

  @Override
  protected void onUserLeaveHint()
  {
    // Closes the popup when the user leaves the activity, for example through Home.
    finish();
  }
}
