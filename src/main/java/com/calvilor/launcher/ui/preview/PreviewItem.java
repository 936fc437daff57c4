/*
 * One screen thumbnail in the preview: a frame holding an icon and an indicator image, both looked
 * up after inflation. Clicks and long clicks on them are routed through small listener objects to
 * an optional ScreenListener.
 */
package com.calvilor.launcher.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calvilor.launcher.R;

public class PreviewItem extends FrameLayout
{
    private ImageView iconView;
    private ImageView indicatorView;

    ScreenListener screenListener;

    public PreviewItem(Context context)
    {
        super(context);
    }

    public PreviewItem(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PreviewItem(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * iconView and indicatorView are only set in onFinishInflate, so this and the other setters
     * must not be called before inflation finishes.
     */
    final void setIconResource(int resId)
    {
        iconView.setImageResource(resId);
    }

    final void setIconBitmap(Bitmap bitmap)
    {
        iconView.setImageBitmap(bitmap);
    }

    final void setScreenListener(ScreenListener listener)
    {
        screenListener = listener;
    }

    final void setIndicatorVisible(boolean visible)
    {
        indicatorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * true picks the default_big drawable and false picks the default_small one.
     */
    final void setIndicatorState(boolean imageState)
    {
        indicatorView.setImageResource(imageState ?
                R.drawable.default_big : R.drawable.default_small);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        iconView = (ImageView) findViewById(R.id.screen_icon);
        iconView.setOnClickListener(new PreviewItemClickListener(this));
        iconView.setOnLongClickListener(new PreviewItemLongClickListener(this));

        indicatorView = (ImageView) findViewById(R.id.indicator);
        indicatorView.setOnClickListener(new PreviewItemDefaultClickListener(this));
    }

    /**
     * Applies the background to the icon view rather than to the frame itself.
     */
    @Override
    public void setBackgroundResource(int resId)
    {
        iconView.setBackgroundResource(resId);
    }

    /**
     * The click callbacks receive the item itself, and a click on the indicator delivers the
     * screen's current index.
     */
    public interface ScreenListener
    {
        void onScreenClicked(View view);

        boolean onScreenLongClicked(View view);

        void onDefaultScreenChanged(int id);
    }
}
