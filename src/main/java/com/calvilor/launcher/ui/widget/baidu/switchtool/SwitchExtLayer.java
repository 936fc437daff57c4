package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

import com.calvilor.launcher.R;

public class SwitchExtLayer extends LinearLayout
{
  /**
   * This flag is static, so it is shared by every layer. Open and close requests are ignored while
   * it is set.
   */
  static boolean animating;
  int openStartHeight;
  int extBarWidth;
  int openHeightDelta;
  boolean opened;
  SwitchExtBar extBar;
  int closeStartTop;
  int layerPadding;
  protected Context mContext;
  int extBarLeft;
  int openStartTop;
  int maskAlpha;
  int topOffset;
  SwitchWidgetBar widgetBar;

  public SwitchExtLayer(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.mContext = context;
    this.layerPadding = this.mContext.getResources().getDimensionPixelSize(R.dimen.switch_ext_layer_padding);
  }

  // Moves the extension bar from the widget bar's position to its target position.
  static void playOpenAnimation(SwitchExtLayer layer)
  {
    // This is the target top. For example, heightPixels 1280, topOffset 0 and layerPadding 40
    // give 600.
    int extBarY = ((layer.mContext.getResources().getDisplayMetrics().heightPixels - layer.topOffset) / 2 - layer.layerPadding);
    layer.openHeightDelta = layer.extBar.getMeasuredHeight() - layer.openStartHeight;
    // This is the travel from the bar's starting top margin to its target. For example, extBarY
    // 600, openStartTop 300 and topOffset 50 give 350.
    int distance = extBarY - (layer.openStartTop - layer.topOffset);
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new LayerOffsetAnimatorUpdateListener(layer, distance));
    animator.addListener(new HideAnimatorListener(layer));
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(200L);
    animator.start();
  }

  // Sets the flag that holds back open and close requests while a bar moves.
  static boolean setAnimating(boolean value)
  {
    animating = value;
    return value;
  }

  /**
   * Restores the widget bar, then empties and hides this layer and takes it off the screen.
   * Clearing animating here lets the next open request through.
   */
  static void finishClose(SwitchExtLayer layer)
  {
    layer.widgetBar.showWidget();
    layer.removeAllViews();
    layer.setVisibility(View.GONE);
    animating = false;
    if (layer.getParent() != null)
      ((ViewGroup)layer.getParent()).removeView(layer);
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // The scrim is drawn before the children, so it sits beneath the bars.
    if (this.maskAlpha > 0)
      canvas.drawARGB(this.maskAlpha, 0, 0, 0);
    super.dispatchDraw(canvas);
  }

  public boolean isVisible()
  {
    return getVisibility() == View.VISIBLE;
  }

  /**
   * The bar is placed by the animations. A layout pass puts a new bar over the widget bar and
   * leaves a placed one where it is.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    if (this.extBar == null)
      return;
    if (this.extBar.getHeight() == 0)
      this.extBar.layout(this.extBarLeft, this.openStartTop - this.topOffset, this.extBarLeft + this.extBarWidth,
          this.openStartTop - this.topOffset + this.openStartHeight);
    else
      this.extBar.layout(this.extBar.getLeft(), this.extBar.getTop(), this.extBar.getRight(), this.extBar.getBottom());
  }

  public void startCloseAnimation()
  {
    animating = true;
    int[] location = new int[2];
    // The current screen position is read because the bar has moved since it opened.
    this.extBar.getLocationOnScreen(location);
    this.closeStartTop = location[1];
    int height = this.extBar.getHeight();
    float fromOffset = this.openStartTop - this.closeStartTop;
    // Both offsets are measured from the bar's current top. toOffset brings its bottom level with
    // the widget bar's bottom. For example, openStartTop 300, openStartHeight 80, closeStartTop 600
    // and height 200 give from -300 and to -420.
    float toOffset = this.openStartTop + this.openStartHeight - this.closeStartTop - height;
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.0F, 1.0F });
    animator.addUpdateListener(new SlideAnimatorUpdateListener(this, fromOffset, toOffset, height));
    animator.addListener(new ResetAnimatorListener(this));
    animator.setInterpolator(new AccelerateInterpolator());
    animator.setDuration(200L);
    animator.start();
  }

  public void startOpenAnimation(SwitchWidgetBar bar)
  {
    if (!animating)
    {
      animating = true;
      setVisibility(View.VISIBLE);
      this.widgetBar = bar;
      int[] location = new int[2];
      this.widgetBar.getLocationOnScreen(location);
      this.extBarLeft = location[0];
      this.openStartTop = location[1];
      this.openStartHeight = this.widgetBar.getHeight();
      this.extBarWidth = this.widgetBar.getWidth();
      getLocationOnScreen(location);
      this.topOffset = location[1];
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.extBarWidth, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
      layoutParams.leftMargin = this.extBarLeft;
      // topOffset converts the screen Y to layer coordinates, so the new bar starts exactly over
      // the widget bar.
      layoutParams.topMargin = (this.openStartTop - this.topOffset);
      this.extBar = ((SwitchExtBar)LayoutInflater.from(this.mContext).inflate(R.layout.widget_switch_ext, null));
      this.extBar.setInitAnimationCallback(new SwitchExtLayerInitCallback(this));
      // Clears any bar left in the layer, so only one extension bar is shown.
      removeAllViews();
      addView(this.extBar, layoutParams);
    }
  }
}
