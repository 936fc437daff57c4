/*
 * Builds the expanded switch panel: it creates one cell per tracker from SwitchManager across two
 * rows and links each cell to its tracker both ways, through tracker.addAttachedSwitch and the
 * cellTrackers map. A click on a cell is looked up in the map and toggles that tracker. A shared
 * attach count starts SwitchManager when the first panel attaches and stops it when the last one
 * detaches, after its cells are unlinked.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SwitchExtBar extends LinearLayout
  implements SwitchCell.UserActionListener
{
  /**
   * Shared by every SwitchExtBar and kept apart from SwitchWidgetBar's counter of the same name;
   * it rises on attach and falls on detach.
   */
  public static int mAttachedWidgetNum = 0;
  /**
   * Maps each SwitchCell to its StateTracker; onClicked and onDetachedFromWindow both depend on
   * it.
   */
  HashMap cellTrackers = new HashMap();
  Context context;
  InitAnimationCallback initAnimationCallback;
  LinearLayout primaryBar;
  LinearLayout secondaryBar;

  public SwitchExtBar(Context context)
  {
    super(context);
    this.context = context;
  }

  public SwitchExtBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
  }

  // Creates one cell per tracker: the first four go into the primary row, the rest into the secondary row.
  static void addSwitchCells(SwitchExtBar bar)
  {
    bar.cellTrackers.clear();
    ArrayList trackers = SwitchManager.getInstance(bar.context).getDefaultShortCutSwitch();
    LayoutInflater inflater = LayoutInflater.from(bar.context);
    // count and column both rise once per tracker, so they stay equal; from the fifth tracker on,
    // cells go into secondaryBar at index column - 4, starting from 0.
    int count = 0;
    int column = 0;
    for (StateTracker tracker : (ArrayList<StateTracker>)trackers)
    {
      SwitchCell cell = (SwitchCell)inflater.inflate(R.layout.switchcell, null);
      if (count < 4)
      {
        // Both rows size their cells from secondaryBar, whose width is split into at most five
        // shares, for example 480 pixels into 96-pixel cells; before it is laid out its width and
        // height are 0. An empty tracker list skips the loop, so the divisor is never 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bar.secondaryBar.getWidth()
            / Math.min(trackers.size(), 5), bar.secondaryBar.getHeight());
        bar.primaryBar.addView(cell, column, params);
      }
      else
      {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bar.secondaryBar.getWidth()
            / Math.min(trackers.size(), 5), bar.secondaryBar.getHeight());
        bar.secondaryBar.addView(cell, column - 4, params);
      }
      count++;
      cell.setBackgroundResource(R.drawable.switch_cell_bg_middle);
      cell.setTitleVisible(true);
      cell.setUserActionListener(bar);
      tracker.addAttachedSwitch(cell);
      bar.cellTrackers.put(cell, tracker);
      column++;
    }
  }

  @Override
  protected void onAttachedToWindow()
  {
    mAttachedWidgetNum = 1 + mAttachedWidgetNum;
    SwitchManager switchManager = SwitchManager.getInstance(this.context);
    if (mAttachedWidgetNum == 1)
      switchManager.start();
    LogEx.method();
    getViewTreeObserver().addOnGlobalLayoutListener(new SwitchExtBarLayoutListener(this));
  }

  @Override
  public void onClicked(View view)
  {
    ((StateTracker)this.cellTrackers.get(view)).toggleState(this.context);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    // Each cell is unhooked from its tracker before the map is cleared, so trackers stop holding
    // cells that are being removed.
    Iterator iterator = this.cellTrackers.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry)iterator.next();
      ((StateTracker)entry.getValue()).removeAttachedSwitch((SwitchCell)entry.getKey());
    }
    this.cellTrackers.clear();
    this.primaryBar.removeAllViews();
    this.secondaryBar.removeAllViews();
    mAttachedWidgetNum = -1 + mAttachedWidgetNum;
    SwitchManager switchManager = SwitchManager.getInstance(this.context);
    if (mAttachedWidgetNum == 0)
      switchManager.stop();
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.primaryBar = ((LinearLayout)findViewById(R.id.primary_tool_bar));
    this.secondaryBar = ((LinearLayout)findViewById(R.id.secondary_tool_bar));
  }

  @Override
  public boolean onLongClicked(View view)
  {
    return false;
  }

  public void setInitAnimationCallback(InitAnimationCallback callback)
  {
    this.initAnimationCallback = callback;
  }

  public interface InitAnimationCallback
  {
    public abstract void onInitAnimation();
  }
}
