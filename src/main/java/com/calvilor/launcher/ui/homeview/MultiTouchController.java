package com.calvilor.launcher.ui.homeview;

import android.view.MotionEvent;

/**
 * Watches two-finger gestures: while two fingers are down on an object of the canvas, the change
 * of their distance is passed to the canvas as a scale of that object. With single touches
 * handled, one finger drags the object too.
 */
public class MultiTouchController {

    /**
     * The view whose objects are pinched.
     */
    public interface MultiTouchObjectCanvas {
        /**
         * The object under the touch, or null when there is none to pinch.
         */
        Object getDraggableObjectAtPoint(PointInfo touchPoint);

        /**
         * Fills in where the object is and how large it is now.
         */
        void getPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut);

        /**
         * The object's new place and scale; false when the canvas did not take them.
         */
        boolean setPositionAndScale(Object obj, PositionAndScale newObjPosAndScale,
                PointInfo touchPoint);

        /**
         * The object the gesture now holds, or null when the gesture let go.
         */
        void selectObject(Object obj, PointInfo touchPoint);
    }

    /**
     * Where the fingers are: the centre of the touches, their count and their distance.
     */
    public static class PointInfo {
        private float x;
        private float y;
        private int pointerCount;
        private float span;

        void set(MotionEvent event) {
            pointerCount = event.getPointerCount();
            float sumX = 0.0f;
            float sumY = 0.0f;
            for (int i = 0; i < pointerCount; i++) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            x = sumX / pointerCount;
            y = sumY / pointerCount;
            span = pointerCount > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1),
                    event.getY(0) - event.getY(1)) : 0.0f;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getPointerCount() {
            return pointerCount;
        }

        public boolean isMultiTouch() {
            return pointerCount > 1;
        }

        public float getSpan() {
            return span;
        }
    }

    /**
     * Place, scale and angle of an object.
     */
    public static class PositionAndScale {
        private float xOff;
        private float yOff;
        private float scale = 1.0f;
        private float scaleX = 1.0f;
        private float scaleY = 1.0f;
        private float angle;
        private boolean updateScale;
        private boolean updateScaleXY;
        private boolean updateAngle;

        public void set(float xOff, float yOff, boolean updateScale, float scale,
                boolean updateScaleXY, float scaleX, float scaleY, boolean updateAngle,
                float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.updateScale = updateScale;
            this.scale = scale == 0.0f ? 1.0f : scale;
            this.updateScaleXY = updateScaleXY;
            this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
            this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
            this.updateAngle = updateAngle;
            this.angle = angle;
        }

        public float getXOff() {
            return xOff;
        }

        public float getYOff() {
            return yOff;
        }

        public float getScale() {
            return updateScale ? scale : 1.0f;
        }

        public float getScaleX() {
            return updateScaleXY ? scaleX : 1.0f;
        }

        public float getScaleY() {
            return updateScaleXY ? scaleY : 1.0f;
        }

        public float getAngle() {
            return updateAngle ? angle : 0.0f;
        }
    }

    private static final int MODE_NOTHING = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_PINCH = 2;

    private final MultiTouchObjectCanvas canvas;
    private final boolean handleSingleTouchEvents;
    private final PointInfo currentPoint = new PointInfo();
    private final PositionAndScale startPosAndScale = new PositionAndScale();
    private final PositionAndScale newPosAndScale = new PositionAndScale();
    private Object selectedObject;
    private int mode = MODE_NOTHING;
    private float startSpan;
    private float startX;
    private float startY;

    public MultiTouchController(MultiTouchObjectCanvas canvas, boolean handleSingleTouchEvents) {
        this.canvas = canvas;
        this.handleSingleTouchEvents = handleSingleTouchEvents;
    }

    /**
     * Lets go of the object; the gesture has to start again to pinch once more.
     */
    public void reset() {
        if (selectedObject != null) {
            selectedObject = null;
            canvas.selectObject(null, currentPoint);
        }
        mode = MODE_NOTHING;
    }

    /**
     * Follows the gesture; true while it is a pinch (or a drag, with single touches handled) of
     * an object, in which case the caller leaves the event alone.
     */
    public boolean onTouchEvent(MotionEvent event) {
        currentPoint.set(event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                if (handleSingleTouchEvents) {
                    grab(MODE_DRAG);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentPoint.getPointerCount() == 2) {
                    reset();
                    grab(MODE_PINCH);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectedObject != null && mode != MODE_NOTHING) {
                    float scale = mode == MODE_PINCH && startSpan > 0.0f
                            ? startPosAndScale.getScale() * currentPoint.getSpan() / startSpan
                            : startPosAndScale.getScale();
                    newPosAndScale.set(startPosAndScale.getXOff() + currentPoint.getX() - startX,
                            startPosAndScale.getYOff() + currentPoint.getY() - startY, true, scale,
                            false, 1.0f, 1.0f, false, 0.0f);
                    canvas.setPositionAndScale(selectedObject, newPosAndScale, currentPoint);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pinch ends with the second finger.
                if (mode == MODE_PINCH) {
                    reset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
            default:
                break;
        }
        return mode != MODE_NOTHING;
    }

    private void grab(int newMode) {
        selectedObject = canvas.getDraggableObjectAtPoint(currentPoint);
        if (selectedObject == null) {
            mode = MODE_NOTHING;
            return;
        }
        canvas.selectObject(selectedObject, currentPoint);
        canvas.getPositionAndScale(selectedObject, startPosAndScale);
        startSpan = currentPoint.getSpan();
        startX = currentPoint.getX();
        startY = currentPoint.getY();
        mode = newMode;
    }
}
