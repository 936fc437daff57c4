package com.calvilor.launcher.widget.switchtools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.calvilor.launcher.widget.WidgetLayerManager;

public class SwitchExtLayer extends LinearLayout
{
  /**
   * These flags are static, so they are shared by every layer. An open request is ignored while
   * either one is set.
   */
  static boolean opening;
  static boolean closing;
  int barHeight;
  int barWidth;
  boolean drawScrim = false;
  SwitchExtBar extBar;
  int extBarY;
  int layerPadding;
  WidgetLayerManager layerManager;
  protected Context mContext;
  int originX;
  int originY;
  int scrimAlpha;
  int topOffset;
  SwitchWidgetBar widgetBar;

  public SwitchExtLayer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    this.layerPadding = this.mContext.getResources().getDimensionPixelSize(2131558439);
  }

  // Moves the extension bar from the widget bar's position to its target position.
  static void startRaiseAnimation(SwitchExtLayer layer)
  {
    // This is the travel from the bar's starting top margin to its target. For example, extBarY
    // 600, originY 300 and topOffset 50 give 350.
    int distance = layer.extBarY - (layer.originY - layer.topOffset);
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new OpenAnimatorUpdater(layer, distance));
    animator.addListener(new OpenAnimatorListener(layer));
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(200L);
    animator.start();
  }

  // Clears the opening flag; the argument is not used.
  static boolean clearOpening(boolean value)
  {
    opening = false;
    return false;
  }

  /**
   * Restores the widget bar, then empties and hides this layer. Clearing closing here lets the
   * next open request through.
   */
  static void finishClose(SwitchExtLayer layer)
  {
    layer.widgetBar.showWidget();
    layer.removeAllViews();
    layer.setVisibility(8);
    closing = false;
    layer.layerManager.removeSwitchLayer();
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // The scrim is drawn before the children, so it sits beneath the bars.
    if (this.drawScrim)
      canvas.drawARGB(this.scrimAlpha, 0, 0, 0);
    super.dispatchDraw(canvas);
  }

  public boolean isVisible()
  {
    return getVisibility() == 0;
  }

  public void setWidgetLayerManager(WidgetLayerManager manager)
  {
    this.layerManager = manager;
  }

  public void startCloseAnimation()
  {
    closing = true;
    int[] location = new int[2];
    // The current screen position is read because the bar has moved since it opened.
    this.extBar.getLocationOnScreen(location);
    this.extBarY = location[1];
    int height = this.extBar.getHeight();
    float fromOffset = this.originY - this.extBarY;
    // Both offsets are measured from the bar's current top. toOffset brings its bottom level with
    // the widget bar's bottom. For example, originY 300, barHeight 80, extBarY 600 and height 200
    // give from -300 and to -420.
    float toOffset = this.originY + this.barHeight - this.extBarY - height;
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new CloseAnimatorUpdater(this, fromOffset, toOffset, height));
    animator.addListener(new CloseAnimatorListener(this));
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(200L);
    animator.start();
  }

  public void startOpenAnimation(SwitchWidgetBar bar)
  {
    if (!opening && !closing)
    {
      opening = true;
      setVisibility(0);
      this.widgetBar = bar;
      int[] location = new int[2];
      this.widgetBar.getLocationOnScreen(location);
      this.originX = location[0];
      this.originY = location[1];
      this.barHeight = this.widgetBar.getHeight();
      this.barWidth = this.widgetBar.getWidth();
      // This is the target top. For example, heightPixels 1280, topOffset 0 and layerPadding 40
      // give 600.
      this.extBarY = ((this.mContext.getResources().getDisplayMetrics().heightPixels - this.topOffset) / 2 - this.layerPadding);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.barWidth, this.barHeight);
      layoutParams.gravity = 51;
      layoutParams.leftMargin = this.originX;
      // topOffset converts the screen Y to layer coordinates, so the new bar starts exactly over
      // the widget bar.
      layoutParams.topMargin = (this.originY - this.topOffset);
      this.extBar = ((SwitchExtBar)LayoutInflater.from(this.mContext).inflate(2130968637, null));
      this.extBar.setInitAnimationCallback(new InitAnimationAdapter(this));
      // Clears any bar left in the layer, so only one extension bar is shown.
      removeAllViews();
      addView(this.extBar, layoutParams);
    }
  }
}
