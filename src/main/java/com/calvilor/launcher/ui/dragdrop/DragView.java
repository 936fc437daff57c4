package com.calvilor.launcher.ui.dragdrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The picture of the dragged item that follows the finger. It is a child of the drag layer and is
 * moved by translation; the registration point is where the finger holds the picture.
 */
public class DragView extends View {
    DragLayer dragLayer;
    private final Bitmap bitmap;
    private final int registrationX;
    private final int registrationY;
    private final Rect dragRegion;
    private final Point dragVisualizeOffset = new Point();
    private Paint paint;
    private DropTarget lastDropTarget;

    /**
     * @param registrationX where the finger holds the bitmap, from its left edge
     * @param registrationY where the finger holds the bitmap, from its top edge
     */
    DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        this.bitmap = bitmap;
        this.registrationX = registrationX;
        this.registrationY = registrationY;
        this.dragRegion = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
    }

    /**
     * A paint with a colour filter tints the picture, e.g. over the delete zone; null draws it
     * plainly again.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
        invalidate();
    }

    /**
     * The part of the picture that stands for the item; drop positions use its centre.
     */
    public Rect getDragRegion() {
        return dragRegion;
    }

    /**
     * How far the drop outline is drawn from the cell origin.
     */
    public Point getDragVisualizeOffset() {
        return dragVisualizeOffset;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public DropTarget getLastDropTarget() {
        return lastDropTarget;
    }

    void setLastDropTarget(DropTarget target) {
        lastDropTarget = target;
    }

    /**
     * Adds the picture to the drag layer with the registration point under (touchX, touchY),
     * given in drag layer coordinates.
     */
    void show(DragLayer layer, int touchX, int touchY) {
        dragLayer = layer;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(bitmap.getWidth(),
                bitmap.getHeight());
        layer.addView(this, lp);
        move(touchX, touchY);
    }

    /**
     * Moves the picture so the registration point is under (touchX, touchY).
     */
    void move(int touchX, int touchY) {
        setTranslationX(touchX - registrationX);
        setTranslationY(touchY - registrationY);
    }

    /**
     * Removes the picture from the drag layer on the next frame.
     */
    void remove() {
        if (dragLayer != null) {
            post(new RemoveDragViewRunnable(this));
        }
    }
}
