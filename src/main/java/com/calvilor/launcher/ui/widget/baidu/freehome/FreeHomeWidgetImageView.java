/*
 * Image view for one template slot that draws a blurred outline of itself as its pressed or
 * focused highlight, and in edit mode draws an outline badge in its bottom-right corner. A
 * touch-down or gaining focus builds the highlight bitmap by rendering the view into a reused
 * scratch canvas. The nearest DragLayer ancestor is then handed this view, whose PressedView
 * getters expose that bitmap and its padding. A release, a cancel or leaving stay-pressed recycles
 * the bitmap and notifies the DragLayer again. The owning widget turns edit mode on and off
 * through setEdit.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.ui.common.PressedView;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.utils.HolographicOutlineHelper;

public class FreeHomeWidgetImageView extends ImageView implements PressedView {

    private boolean editing = false;

    private int colorNormal;
    private int colorTouch;
    private int colorFocus;
    private int colorStay;

    /**
     * Reused for every outline render; createOutlineBitmap binds it to each new bitmap in turn.
     */
    private final Canvas scratchCanvas = new Canvas();

    private Bitmap pressedBitmap;
    private boolean touchPressed;
    private boolean stayPressed;

    private final Rect drawingRect = new Rect();

    /**
     * Shared by all instances and measured once, by the first view built with the one-argument
     * constructor; -1 means not yet measured.
     */
    private static int outlinePaddingX = -1;
    private static int outlinePaddingY = -1;

    public FreeHomeWidgetImageView(Context context) {
        super(context);
        if (outlinePaddingX < 0 || outlinePaddingY < 0) {

            Drawable drawable = getResources().getDrawable(
                    R.drawable.freehome_icon_outline);
            // Right and bottom padding is a third of the outline drawable's size. For example, a
            // 30x30 drawable gives 10 px, so the 30 px badge drawn in onDraw covers that padding
            // plus 20 px of the icon.
            outlinePaddingX = drawable.getIntrinsicWidth() / 3;
            outlinePaddingY = drawable.getIntrinsicHeight() / 3;

        }
        setPadding(0, 0, outlinePaddingX, outlinePaddingY);
        // All four highlight colors come from the same color resource, so touch and focus outlines
        // look alike.
        colorNormal = colorTouch = colorFocus = colorStay = context
                .getResources().getColor(R.color.pressed_view_color);
    }

    /**
     * Views built with this constructor or the next one skip the padding and color setup, so every
     * highlight color stays 0.
     */
    public FreeHomeWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeHomeWidgetImageView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    private Bitmap createOutlineBitmap(Canvas canvas, int defaultColor,
            int alphaValue) {
        final int blurRadius;
        blurRadius = LauncherApplication.MAX_OUTER_BLUR_RADIUS;

        // The bitmap is larger than the view by the blur radius to leave room for the blur. The
        // translate below centres the drawing, so a radius of 12 shifts it 6 px right and 6 px
        // down.
        Bitmap bitmap = Bitmap.createBitmap(getWidth() + blurRadius,
                getHeight() + blurRadius, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        final Rect rect = drawingRect;
        getDrawingRect(rect);

        final int index = canvas.save();

        canvas.translate(-getScrollX() + blurRadius / 2, -getScrollY()
                + blurRadius / 2);
        // REPLACE discards any earlier clip, so only the view's own drawing rect is kept.
        canvas.clipRect(rect, Region.Op.REPLACE);

        draw(canvas);

        canvas.restoreToCount(index);

        HolographicOutlineHelper.getInstance().applyThickExpensiveOutlineWithBlur(bitmap,
                canvas, alphaValue, defaultColor);

        // On ICS and later the canvas is detached, so the scratch canvas no longer holds the
        // returned bitmap.
        if (LauncherApplication.isAboveICS()) {

            canvas.setBitmap(null);
        }
        return bitmap;
    }

    private void updatePressedOrFocusedIcon() {
        // find parent as DragLayer
        ViewParent parent = getParent();
        // Walks up the parent chain to the first DragLayer; if there is none, nothing is notified.
        DragLayer dragLayer = null;
        while (parent != null) {
            if (parent instanceof DragLayer) {
                dragLayer = (DragLayer) parent;
                break;
            }
            parent = parent.getParent();
        }

        if (dragLayer != null) {
            // Passes this view while a highlight bitmap exists and null once it is gone.
            dragLayer.setPressedOrFocusedIcon(pressedBitmap == null ? null
                    : this);
        }
    }

    @Override
    protected void drawableStateChanged() {
        if (isPressed()) {
            // If touchPressed is set, onTouchEvent has already reported this press, so only
            // presses from other sources are reported here.
            if (!touchPressed) {
                updatePressedOrFocusedIcon();
            }
        } else {
            boolean pressedOrFocusedOld;
            boolean pressedOrFocusedNew;
            // The old and new flags record whether the bitmap is absent. If the bitmap disappears
            // during this call, one more notification tells the DragLayer to drop the highlight.
            pressedOrFocusedOld = pressedBitmap == null;
            // A stay-pressed highlight survives the state change.
            if (!stayPressed) {
                recycleBitmap();
            }

            // Focus rebuilds the bitmap with the focus colors and clears stayPressed.
            if (isFocused()) {
                pressedBitmap = createOutlineBitmap(scratchCanvas, colorFocus,
                        colorStay);
                stayPressed = false;
                updatePressedOrFocusedIcon();
            }
            pressedOrFocusedNew = pressedBitmap == null;
            if (!pressedOrFocusedOld && pressedOrFocusedNew) {
                updatePressedOrFocusedIcon();
            }
        }
        super.drawableStateChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In edit mode only slots already bound to an intent get the badge. The translate is
        // undone afterwards so that later drawing on this canvas is not shifted.
        if (editing) {
            Object object = getTag();
            if (object instanceof FreeHomeTemplateItem) {
                FreeHomeTemplateItem item = (FreeHomeTemplateItem) object;
                if (item.intent != null) {
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.freehome_icon_outline);
                    int dispalyWidth = drawable.getIntrinsicWidth();
                    int dispalyHeight = drawable.getIntrinsicHeight();
                    int offsetX = getWidth() - dispalyWidth;
                    int offsetY = getHeight() - dispalyHeight;
                    drawable.setBounds(0, 0, dispalyWidth, dispalyHeight);
                    canvas.translate(offsetX, offsetY);
                    drawable.draw(canvas);
                    canvas.translate(-offsetX, -offsetY);
                }

            }
        }
    }

    private void recycleBitmap() {
        // The bitmap is recycled explicitly only before ICS; from ICS on, the reference is simply
        // dropped.
        if (!LauncherApplication.isAboveICS()) {
            if (pressedBitmap != null) {
                pressedBitmap.recycle();
            }
        }
        pressedBitmap = null;
    }

    protected void setEdit(boolean edit) {
        editing = edit;
        invalidate();
    }

    @Override
    public int getPressedOrFocusedBackgroundPadding() {
        // Half the blur radius, matching the offset that createOutlineBitmap applies before
        // drawing.
        return LauncherApplication.MAX_OUTER_BLUR_RADIUS / 2;
    }

    @Override
    public Bitmap getPressedOrFocusedBackground() {

        return pressedBitmap;
    }

    @Override
    public void setStayPressed(boolean stayPressed) {
        this.stayPressed = stayPressed;
        // Leaving stay-pressed discards the bitmap before notifying, so the DragLayer receives
        // null.
        if (!stayPressed) {
            recycleBitmap();
        }
        updatePressedOrFocusedIcon();
    }

    @Override
    public void clearPressedOrFocusedBackground() {
        recycleBitmap();
        updatePressedOrFocusedIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // super runs first so that isPressed already reflects this event.
        boolean result = super.onTouchEvent(ev);
        switch (ev.getAction()) {
        /**
         * Create a new bitmap
         * 
         */
        case MotionEvent.ACTION_DOWN:
            // A bitmap kept from an earlier press is reused rather than rendered again.
            if (pressedBitmap == null) {
                pressedBitmap = createOutlineBitmap(scratchCanvas, colorNormal,
                        colorTouch);
            }

            // touchPressed records whether this down made the view pressed; drawableStateChanged
            // reads it to avoid a second notification.
            if (isPressed()) {
                touchPressed = true;
                updatePressedOrFocusedIcon();
            } else {
                touchPressed = false;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // The bitmap is kept while the view still reports pressed; this case then falls into
            // the empty default.
            if (!isPressed()) {
                recycleBitmap();
            }
        default:
        }
        return result;
    }
}
