/*
 * A Node that reveals an image as a growing or shrinking pie slice. progress, a percentage, sets
 * the sweep of an arc drawn on an offscreen bitmap, and the source image is then painted only
 * where that arc is. setImage must run before drawing or setting a pivot, since it creates both
 * bitmaps and sizes the arc bounds; setRotatePivot then centres the oval on an edge or corner, and
 * show picks a matching start angle and target. The nested ProgressAnim, registered in the node's
 * anim list, writes progress on each step.
 */
package com.calvilor.launcher.ui.widget.baidu.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class FanNode extends Node {
    /**
     * These same numbers 0 to 5 also serve as rotatePivot codes in setRotatePivot and show, where
     * only the value counts.
     */
    public static final int TYPE_BUTTOM = 0;
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_LEFT_TOP = 2;
    public static final int TYPE_RIGHT = 4;
    public static final int TYPE_RIGHT_TOP = 5;
    public static final int TYPE_TOP = 3;
    private RectF bounds;
    private Paint fanPaint;
    private int progress;
    private FanNode.ProgressAnim progressAnim;
    private int rotatePivot;
    private Bitmap sourceBitmap;
    private int startAngle;
    private Bitmap targetBitmap;
    private PorterDuffXfermode xfermode;

    public FanNode(Context context) {
        // SRC_IN keeps the source image only where the arc has already put pixels.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.rotatePivot = 0;
        this.fanPaint = new Paint();
        this.fanPaint.setStyle(Paint.Style.FILL);
        this.fanPaint.setColor(Color.argb(255, 255, 255, 255));
        this.fanPaint.setAntiAlias(true);
        this.progressAnim = new FanNode.ProgressAnim(this, this);
        this.progressAnim.setDuration(300);
        addAnim(this.progressAnim);
        // Starting at 0 gives a zero sweep, so the fan stays empty until show or setTargetProgress
        // animates it open.
        setProgress(0);
    }

    @Override
    public void doDraw(Canvas canvas, Matrix matrix) {
        if (this.targetBitmap != null && !this.targetBitmap.isRecycled() && this.sourceBitmap != null && !this.sourceBitmap.isRecycled()) {
            // Cleared every frame so that a smaller sweep does not leave the previous, larger
            // slice behind.
            this.targetBitmap.eraseColor(0);
            Canvas c = new Canvas(this.targetBitmap);
            // Sweep is progress * 360 / 100 in integer maths: 50 gives 180 degrees, 25 gives 90
            // and 33 gives 118. A negative progress gives a negative sweep, which Canvas draws
            // anticlockwise from startAngle.
            c.drawArc(this.bounds, (float) this.startAngle, (float) ((this.progress * 360) / 100), true, this.fanPaint);
            this.fanPaint.setXfermode(this.xfermode);
            c.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, this.fanPaint);
            // Reset so that the next frame's arc is drawn plainly rather than through SRC_IN.
            this.fanPaint.setXfermode(null);
            // The composed slice is drawn with the caller's matrix and mPaint, so the node's alpha
            // applies to it.
            canvas.drawBitmap(this.targetBitmap, matrix, this.mPaint);
        }
    }

    public int getProgress() {
        return this.progress;
    }

    public void hide() {
        setTargetProgress(0);
    }

    public void setImage(Context context, int id, int width, int height) {
        // Old bitmaps are recycled before being replaced. The decoded resource is recycled only
        // when scaling produced a new bitmap, because createScaledBitmap returns its input when no
        // scaling is needed.
        if (this.sourceBitmap != null) this.sourceBitmap.recycle();
        Bitmap resBitmap = BitmapFactory.decodeResource(context.getResources(), id);
        this.sourceBitmap = Bitmap.createScaledBitmap(resBitmap, width, height, true);
        if (resBitmap != null && resBitmap != this.sourceBitmap) resBitmap.recycle();
        if (this.targetBitmap != null) this.targetBitmap.recycle();
        this.targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Resets the bounds to pivot 0 for the new size; callers that want another pivot must set
        // it afterwards.
        setRotatePivot(0);
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRotatePivot(int rotatePivot) {
        float left = 0.0f;
        float top = 0.0f;
        float right = 0.0f;
        float bottom = 0.0f;
        this.rotatePivot = rotatePivot;
        // Each case sizes the oval so its centre sits on an edge or corner of the bitmap. With
        // w=100 and h=80, pivot 0 gives (0,0,100,160), centred at the bottom middle (50,80). Pivot
        // 2 gives (-100,-80,100,80), centred on the top-left corner. A pivot outside 0 to 5 leaves
        // an empty rectangle.
        switch(rotatePivot) {
            case 0:
                left = 0.0f;
                top = 0.0f;
                right = (float) this.targetBitmap.getWidth();
                bottom = (float) (this.targetBitmap.getHeight() * 2);
                break;
            case 1:
                left = (float) (-this.targetBitmap.getWidth());
                bottom = (float) this.targetBitmap.getHeight();
                right = (float) this.targetBitmap.getWidth();
                top = 0.0f;
                break;
            case 2:
                left = (float) (-this.targetBitmap.getWidth());
                top = (float) (-this.targetBitmap.getHeight());
                right = (float) this.targetBitmap.getWidth();
                bottom = (float) this.targetBitmap.getHeight();
                break;
            case 3:
                top = (float) (-this.targetBitmap.getHeight());
                bottom = (float) this.targetBitmap.getHeight();
                right = (float) this.targetBitmap.getWidth();
                left = 0.0f;
                break;
            case 4:
                left = 0.0f;
                top = 0.0f;
                right = (float) this.targetBitmap.getWidth();
                bottom = (float) this.targetBitmap.getHeight();
                // Doubling right gives (0,0,2w,h), whose centre is the middle of the right edge.
                right += right;
                break;
            case 5:
                top = (float) (-this.targetBitmap.getHeight());
                bottom = (float) this.targetBitmap.getHeight();
                right = (float) this.targetBitmap.getWidth();
                left = 0.0f;
                // (0,-h,2w,h) puts the oval's centre on the top-right corner.
                right += right;
                break;
        }
        this.bounds = new RectF(left, top, right, bottom);
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    public void setTargetProgress(int targetProgress) {
        // Starts from the current progress, so a new target given mid-animation continues from
        // where the fan is now. stop then start restarts the 300 ms clock.
        this.progressAnim.setProgress(this.progress, targetProgress);
        this.progressAnim.stop();
        this.progressAnim.start();
    }

    public void setTargetProgress(int startProgress, int targetProgress) {
        this.progressAnim.setProgress(startProgress, targetProgress);
        this.progressAnim.stop();
        this.progressAnim.start();
    }

    public void setTargetProgressWithNoAnim() {
        // Reads the last requested target before stopping every anim on this node, so a running
        // open or close ends at once at its final size.
        int targetProgress = this.progressAnim.getTargetProgress();
        stopAnims();
        setProgress(targetProgress);
    }

    public void show() {
        // Angles follow the Canvas convention: 0 is three o'clock and angles grow clockwise. Each
        // pair sweeps the part of the oval inside the bitmap. Pivot 0 starts at 180 and sweeps 180
        // clockwise over the upper half. Pivot 2 sweeps 90 from 0 into the bottom-right quadrant.
        // Pivot 5 sweeps 90 anticlockwise from 180 into the bottom-left quadrant.
        switch(this.rotatePivot) {
            case 0:
                setStartAngle(180);
                setTargetProgress(50);
                break;
            case 1:
                setStartAngle(270);
                setTargetProgress(50);
                break;
            case 2:
                setStartAngle(0);
                setTargetProgress(25);
                break;
            case 3:
                setStartAngle(180);
                setTargetProgress(-50);
                break;
            case 4:
                setStartAngle(270);
                setTargetProgress(-50);
                break;
            case 5:
                setStartAngle(180);
                setTargetProgress(-25);
                break;
        }
    }

    /**
     * Moves FanNode progress from startProgress to targetProgress by the interpolated fraction;
     * doTransform writes through mNode, which must be a FanNode.
     */
    public static class ProgressAnim extends Anim {
        private int startProgress;
        private int targetProgress;
        final FanNode fanNode;

        public ProgressAnim(FanNode fanNode, Node node) {
            super(node);
            this.fanNode = fanNode;
        }

        @Override
        public void doTransform(float time) {
            // Example: start 0, target 50 and fraction 0.5 give 25. The int cast truncates toward
            // zero, so target -50 at 0.33 gives -16.
            ProgressAnim fanNodeProgressAnim = this;
            ((FanNode) fanNodeProgressAnim.mNode).setProgress(fanNodeProgressAnim.startProgress + ((int) ((fanNodeProgressAnim.targetProgress - fanNodeProgressAnim.startProgress) * time)));
        }

        public int getTargetProgress() {
            ProgressAnim fanNodeProgressAnim = this;
            return fanNodeProgressAnim.targetProgress;
        }

        /**
         * Only stores the endpoints; the caller must restart the anim for them to take effect.
         */
        public void setProgress(int start, int target) {
            ProgressAnim fanNodeProgressAnim = this;
            fanNodeProgressAnim.startProgress = start;
            fanNodeProgressAnim.targetProgress = target;
        }
    }
}
