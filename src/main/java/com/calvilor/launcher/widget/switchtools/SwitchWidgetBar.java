/*
 * Home-screen widget bar that shows up to five switch cells, each tied to a tracker from
 * SwitchManager. The launcher's add and bind callbacks raise a shared attach count, and the first
 * one starts SwitchManager; destroy and remove unhook the cells and lower the count, and the drop
 * to zero stops it. initCells builds the cells from the container's measured size, and a click on
 * a cell toggles its tracker. SwitchExtLayer calls showWidget when its panel closes.
 */
package com.calvilor.launcher.widget.switchtools;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.widget.BaiduWidgetInfo;
import com.calvilor.launcher.widget.IBaiduWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SwitchWidgetBar extends LinearLayout
  implements IBaiduWidget, SwitchCell.UserActionListener
{
  /**
   * Shared by every SwitchWidgetBar and separate from SwitchExtBar's counter of the same name.
   */
  public static int mAttachedWidgetNum = 0;
  LinearLayout cellContainer;
  HashMap cellTrackers = new HashMap();
  Context context;
  private View leftButton;
  private View rightButton;

  public SwitchWidgetBar(Context context)
  {
    super(context);
    this.context = context;
  }

  public SwitchWidgetBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  private void attachWidget()
  {
    // Only the move from zero to one calls start, so SwitchManager's own user count sees a single
    // start for all widget bars together.
    mAttachedWidgetNum = 1 + mAttachedWidgetNum;
    SwitchManager switchManager = SwitchManager.getInstance(this.context);
    if (mAttachedWidgetNum == 1)
      switchManager.start();
  }

  private void clearCells()
  {
    LogEx.method();
    // Each cell is unhooked from its tracker before the map and container are emptied;
    // cellContainer must already be set by onFinishInflate.
    Iterator iterator = this.cellTrackers.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      ((StateTracker)entry.getValue()).removeAttachedSwitch((SwitchCell)entry.getKey());
    }
    this.cellTrackers.clear();
    this.cellContainer.removeAllViews();
  }

  // Creates one cell per tracker in the container; the first and last cells get their own backgrounds.
  static void initCells(SwitchWidgetBar bar)
  {
    LogEx.method();
    bar.cellTrackers.clear();
    ArrayList trackers = SwitchManager.getInstance(bar.context).getDefaultShortCutSwitch();
    LayoutInflater inflater = LayoutInflater.from(bar.context);
    int i = 0;
    for (StateTracker tracker : (ArrayList<StateTracker>)trackers)
    {
      SwitchCell cell = (SwitchCell)inflater.inflate(2130968620, null);
      // Width is split into at most five shares. For example, 480 pixels with nine trackers gives
      // 96-pixel cells.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bar.cellContainer.getWidth()
          / Math.min(trackers.size(), 5), bar.cellContainer.getHeight());
      bar.cellContainer.addView(cell, i, params);
      // The last-cell background only appears when there are at most five trackers; with nine,
      // index 8 is never reached and the fifth cell gets the middle background.
      if (i == 0)
        cell.setBackgroundResource(2130837513);
      else if (i == trackers.size() - 1)
        cell.setBackgroundResource(2130837514);
      else
        cell.setBackgroundResource(2130837512);
      cell.setUserActionListener(bar);
      tracker.addAttachedSwitch(cell);
      bar.cellTrackers.put(cell, tracker);
      // The break comes after the cell is added, so index 4 is the last one: at most five cells,
      // however many trackers exist.
      if (i >= 4)
        break;
      i++;
    }
  }

  @Override
  public void enterEditMode()
  {
  }

  @Override
  public void exitEidtMode()
  {
  }

  public void hideWidget()
  {
    // Invisible rather than gone, so the bar keeps its space in the layout.
    setVisibility(4);
  }

  @Override
  protected void onAttachedToWindow()
  {
    LogEx.method();
    getViewTreeObserver().addOnGlobalLayoutListener(new WidgetLayoutListener(this));
  }

  @Override
  public void onClicked(View view)
  {
    ((StateTracker)this.cellTrackers.get(view)).toggleState(this.context);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    LogEx.method();
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.cellContainer = ((LinearLayout)findViewById(R.id.cell_container));
    this.leftButton = findViewById(R.id.close_button);
    this.rightButton = findViewById(R.id.edit_button);
    this.rightButton.setOnClickListener(new EditClickListener(this));
  }

  @Override
  public boolean onLongClicked(View view)
  {
    return false;
  }

  @Override
  public void onPause()
  {
  }

  @Override
  public void onScroll(boolean scrolling)
  {
  }

  @Override
  public void onSnapTo(int screen)
  {
  }

  @Override
  public void onWhichScreen(int screen)
  {
  }

  @Override
  public void onWidgetAdd(BaiduWidgetInfo info, Intent intent)
  {
    attachWidget();
  }

  @Override
  public void onWidgetBind(BaiduWidgetInfo info)
  {
    attachWidget();
  }

  @Override
  public void onWidgetDestory()
  {
    clearCells();
    // Cells are cleared before the count falls, and only the drop to zero stops SwitchManager.
    mAttachedWidgetNum = -1 + mAttachedWidgetNum;
    SwitchManager switchManager = SwitchManager.getInstance(this.context);
    if (mAttachedWidgetNum == 0)
      switchManager.stop();
  }

  @Override
  public void onWidgetRemove(boolean removed)
  {
    clearCells();
    mAttachedWidgetNum = -1 + mAttachedWidgetNum;
    SwitchManager switchManager = SwitchManager.getInstance(this.context);
    if (mAttachedWidgetNum == 0)
      switchManager.stop();
  }

  @Override
  public void onWidgetUpdate(Intent intent)
  {
  }

  public void showWidget()
  {
    // Called by SwitchExtLayer.finishClose to bring the bar back.
    setVisibility(0);
  }
}
