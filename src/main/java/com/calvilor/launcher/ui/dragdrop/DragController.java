package com.calvilor.launcher.ui.dragdrop;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.calvilor.launcher.app.Launcher;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.ui.logic.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a drag: it puts the picture of the dragged view on the drag layer, follows the finger,
 * tells the drop targets under it about enter, over, exit and drop, scrolls the scroller when the
 * finger rests near an edge, and sends a fast upward fling to the fling-to-delete target.
 *
 * Touch positions are kept in screen coordinates; the drag layer lies topOffset below the screen
 * top, as the caller of startDrag says.
 */
public class DragController {

    /**
     * Told when a drag starts and ends, e.g. the delete zone that shows itself during a drag.
     */
    public interface DragListener {
        /**
         * @param animate whether the listener may animate its appearance
         */
        void onDragStart(DragSource source, Object info, int dragAction, boolean animate);

        void onDragEnd(boolean success);
    }

    private static final int SCROLL_DELAY = 600;
    private static final int SCROLL_OUTSIDE_ZONE = 0;
    private static final int SCROLL_WAITING_IN_ZONE = 1;
    private static final int SCROLL_LEFT = 0;
    private static final int SCROLL_RIGHT = 1;
    private static final int FLING_TO_DELETE_DURATION = 350;
    private static final float FLING_TO_DELETE_THRESHOLD_DP = -1500.0f;

    final Launcher launcher;
    private final ViewManager viewManager;
    private final Handler handler = new Handler();
    DragScroller dragScroller;

    private boolean dragging;
    private int motionDownX;
    private int motionDownY;
    private int lastTouchX;
    private int lastTouchY;
    private int touchOffsetX;
    private int touchOffsetY;
    private int topOffset;
    private final int[] coordinatesTemp = new int[2];
    private final Rect rectTemp = new Rect();

    private DragSource dragSource;
    private Object dragInfo;
    private DragView dragView;
    private View originalView;

    private final ArrayList<DropTarget> dropTargets = new ArrayList<DropTarget>();
    private DropTarget lastDropTarget;
    private DropTarget flingToDeleteDropTarget;
    private DeleteZone deleteZone;
    private RectF deleteRegion;

    private View scrollView;
    private View moveTarget;
    private IBinder windowToken;
    private final InputMethodManager inputMethodManager;

    private int scrollState = SCROLL_OUTSIDE_ZONE;
    private final DragScrollRunnable scrollRunnable = new DragScrollRunnable(this, (byte) 0);
    private final int scrollZone;
    private VelocityTracker velocityTracker;
    private final float flingToDeleteThresholdVelocity;
    private boolean flinging;

    public DragController(Launcher launcher, ViewManager viewManager) {
        this.launcher = launcher;
        this.viewManager = viewManager;
        float density = launcher.getResources().getDisplayMetrics().density;
        // The edge band that scrolls the page is 20 dp wide on each side.
        scrollZone = (int) (20 * density);
        flingToDeleteThresholdVelocity = FLING_TO_DELETE_THRESHOLD_DP * density;
        inputMethodManager = (InputMethodManager) launcher
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Starts dragging v.
     *
     * @param source where the drag comes from; told when the drop completes
     * @param dragInfo the item being dragged, handed to the drop targets
     * @param dragAction passed on to the drag listener
     * @param topOffset how far the drag layer lies below the top of the screen
     * @param hideOriginal whether v is hidden while its picture is dragged; the source or the
     *            target shows it again when the drop completes
     * @param animate whether the drag listener animates as the drag starts
     */
    public void startDrag(View v, DragSource source, Object dragInfo, int dragAction,
            int topOffset, boolean hideOriginal, boolean animate) {
        if (dragging) {
            cancelDrag();
        }
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        this.topOffset = topOffset;
        this.dragSource = source;
        this.dragInfo = dragInfo;
        this.originalView = v;
        this.dragging = true;
        this.flinging = false;

        if (deleteZone != null) {
            deleteZone.setDeleteView(v);
            deleteZone.onDragStart(source, dragInfo, dragAction, animate);
        }

        v.getLocationOnScreen(coordinatesTemp);
        int viewX = coordinatesTemp[0];
        int viewY = coordinatesTemp[1];
        // Without a touch yet, the finger is taken to be at the centre of the view.
        if (velocityTracker == null) {
            lastTouchX = viewX + v.getWidth() / 2;
            lastTouchY = viewY + v.getHeight() / 2;
        }
        touchOffsetX = lastTouchX - viewX;
        touchOffsetY = lastTouchY - viewY;

        Bitmap b = createViewBitmap(v);
        dragView = new DragView(launcher, b, touchOffsetX, touchOffsetY);
        dragView.show(launcher.getDragLayer(), lastTouchX, lastTouchY - topOffset);

        if (hideOriginal) {
            v.setVisibility(View.INVISIBLE);
        }
        handleMoveEvent(lastTouchX, lastTouchY);
    }

    private static Bitmap createViewBitmap(View v) {
        int width = Math.max(1, v.getWidth());
        int height = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return b;
    }

    public boolean isDragging() {
        return dragging;
    }

    public Object getDragInfo() {
        return dragInfo;
    }

    public DragView getDragView() {
        return dragView;
    }

    public View getOriginalView() {
        return originalView;
    }

    public void setOriginalView(View v) {
        originalView = v;
    }

    /**
     * Stops the drag as if it had been dropped nowhere.
     */
    public void cancelDrag() {
        if (dragging) {
            if (lastDropTarget != null) {
                lastDropTarget.onDragExit(dragSource, coordinatesTemp[0], coordinatesTemp[1],
                        touchOffsetX, touchOffsetY, dragView, dragInfo);
            }
            dragSource.onDropCompleted(null, false);
        }
        endDrag(false);
    }

    public void onPause() {
        cancelDrag();
    }

    private void endDrag(boolean success) {
        if (dragging) {
            dragging = false;
            lastDropTarget = null;
            removeScrollCallbacks();
            if (deleteZone != null) {
                deleteZone.onDragEnd(success);
            }
            if (dragView != null && dragView.getParent() != null) {
                dragView.remove();
            }
        }
        releaseVelocityTracker();
    }

    /**
     * Called by the drag layer before its children see the event; true takes the gesture over
     * while a drag runs.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        acquireVelocityTrackerAndAddMovement(ev);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    drop(x, y);
                }
                endDrag(true);
                break;
            default:
                break;
        }
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        acquireVelocityTrackerAndAddMovement(ev);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                motionDownX = x;
                motionDownY = y;
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP: {
                handleMoveEvent(x, y);
                removeScrollCallbacks();
                PointF vec = isFlingingToDelete();
                if (vec != null) {
                    dropOnFlingToDeleteTarget(x, y, vec);
                } else {
                    drop(x, y);
                    endDrag(true);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        return dragging;
    }

    public boolean dispatchUnhandledMove(View focused, int direction) {
        return moveTarget != null && moveTarget.dispatchUnhandledMove(focused, direction);
    }

    private void handleMoveEvent(int x, int y) {
        lastTouchX = x;
        lastTouchY = y;
        if (dragView != null) {
            dragView.move(x, y - topOffset);
        }

        int[] coordinates = coordinatesTemp;
        DropTarget dropTarget = findDropTarget(x, y, coordinates);
        if (dropTarget != null) {
            if (lastDropTarget == dropTarget) {
                dropTarget.onDragOver(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                        touchOffsetY, dragView, dragInfo);
            } else {
                if (lastDropTarget != null) {
                    lastDropTarget.onDragExit(dragSource, coordinates[0], coordinates[1],
                            touchOffsetX, touchOffsetY, dragView, dragInfo);
                }
                dropTarget.onDragEnter(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                        touchOffsetY, dragView, dragInfo);
            }
        } else if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                    touchOffsetY, dragView, dragInfo);
        }
        lastDropTarget = dropTarget;
        if (dragView != null) {
            dragView.setLastDropTarget(dropTarget);
        }

        // No edge scrolling while the finger is over the delete region.
        boolean inDeleteRegion = deleteRegion != null && deleteRegion.contains(x, y);
        int width = scrollView != null ? scrollView.getWidth() : 0;
        if (!inDeleteRegion && width > 0 && x < scrollZone) {
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                scrollRunnable.setDirection(SCROLL_LEFT);
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        } else if (!inDeleteRegion && width > 0 && x > width - scrollZone) {
            if (scrollState == SCROLL_OUTSIDE_ZONE) {
                scrollState = SCROLL_WAITING_IN_ZONE;
                scrollRunnable.setDirection(SCROLL_RIGHT);
                handler.postDelayed(scrollRunnable, SCROLL_DELAY);
            }
        } else if (scrollState == SCROLL_WAITING_IN_ZONE) {
            scrollState = SCROLL_OUTSIDE_ZONE;
            handler.removeCallbacks(scrollRunnable);
        }
    }

    private void drop(int x, int y) {
        int[] coordinates = coordinatesTemp;
        DropTarget dropTarget = findDropTarget(x, y, coordinates);
        if (dropTarget != null) {
            // The target keeps its hover state for the drop (e.g. the dock's reserved slot); only
            // a refusing target is told the drag left it.
            if (dropTarget.acceptDrop(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                    touchOffsetY, dragView, dragInfo)) {
                dropTarget.onDrop(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                        touchOffsetY, dragView, dragInfo);
                dragSource.onDropCompleted((View) dropTarget, true);
                return;
            }
            dropTarget.onDragExit(dragSource, coordinates[0], coordinates[1], touchOffsetX,
                    touchOffsetY, dragView, dragInfo);
        }
        dragSource.onDropCompleted((View) dropTarget, false);
    }

    /**
     * The first visible target, in list order, whose screen rectangle holds (x, y); dropCoordinates
     * gets the point relative to that target.
     */
    private DropTarget findDropTarget(int x, int y, int[] dropCoordinates) {
        Rect r = rectTemp;
        ArrayList<DropTarget> targets = dropTargets;
        int count = targets.size();
        for (int i = 0; i < count; i++) {
            DropTarget target = targets.get(i);
            if (!target.isVisible()) {
                continue;
            }
            target.getHitRect(r);
            target.getLocationOnScreen(dropCoordinates);
            r.offset(dropCoordinates[0] - target.getLeft(), dropCoordinates[1] - target.getTop());
            if (r.contains(x, y)) {
                dropCoordinates[0] = x - dropCoordinates[0];
                dropCoordinates[1] = y - dropCoordinates[1];
                return target;
            }
        }
        return null;
    }

    private void acquireVelocityTrackerAndAddMovement(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The velocity of a fast upward fling that the source allows to delete, else null.
     */
    private PointF isFlingingToDelete() {
        if (flingToDeleteDropTarget == null || velocityTracker == null
                || !dragSource.supportsFlingToDelete()) {
            return null;
        }
        ViewConfiguration config = ViewConfiguration.get(launcher);
        velocityTracker.computeCurrentVelocity(1000, config.getScaledMaximumFlingVelocity());
        if (velocityTracker.getYVelocity() < flingToDeleteThresholdVelocity) {
            return new PointF(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
        }
        return null;
    }

    private void dropOnFlingToDeleteTarget(int x, int y, PointF vel) {
        flinging = true;
        lastTouchX = x;
        lastTouchY = y;
        if (lastDropTarget != null) {
            lastDropTarget.onDragExit(dragSource, x, y, touchOffsetX, touchOffsetY, dragView,
                    dragInfo);
            lastDropTarget = null;
        }
        // The picture flies on in the fling direction and fades; the drop happens at the end.
        float dx = vel.x * FLING_TO_DELETE_DURATION / 1000.0f;
        float dy = vel.y * FLING_TO_DELETE_DURATION / 1000.0f;
        if (LauncherApplication.isAboveICS()) {
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(dragView,
                    PropertyValuesHolder.ofFloat("translationX", dragView.getTranslationX(),
                            dragView.getTranslationX() + dx),
                    PropertyValuesHolder.ofFloat("translationY", dragView.getTranslationY(),
                            dragView.getTranslationY() + dy),
                    PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f));
            anim.setDuration(FLING_TO_DELETE_DURATION);
            anim.addListener(new DragControllerAnimatorListener(this, vel));
            anim.start();
        } else {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new TranslateAnimation(0, dx, 0, dy));
            set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
            set.setDuration(FLING_TO_DELETE_DURATION);
            set.setFillAfter(true);
            set.setAnimationListener(new DragControllerAnimationListener(this, vel));
            dragView.startAnimation(set);
        }
    }

    /**
     * Ends a fling to delete: the fling target gets the item and the source learns the result.
     */
    static void onFlingAnimationEnd(DragController controller, PointF vel) {
        if (!controller.flinging) {
            return;
        }
        controller.flinging = false;
        DropTarget target = controller.flingToDeleteDropTarget;
        target.onFlingToDelete(controller.dragSource, controller.dragInfo,
                controller.lastTouchX, controller.lastTouchY, vel);
        controller.dragSource.onFlingToDeleteCompleted();
        controller.dragSource.onDropCompleted((View) target, true);
        controller.endDrag(true);
    }

    static void setScrollState(DragController controller, int state) {
        controller.scrollState = state;
    }

    /**
     * After the page under the finger changed, the targets are asked again as if the finger had
     * moved.
     */
    static void updateDragAfterScroll(DragController controller) {
        controller.handleMoveEvent(controller.lastTouchX, controller.lastTouchY);
    }

    public void removeScrollCallbacks() {
        handler.removeCallbacks(scrollRunnable);
        scrollState = SCROLL_OUTSIDE_ZONE;
    }

    public void setDragScoller(DragScroller scroller) {
        dragScroller = scroller;
    }

    public void setScrollView(View v) {
        scrollView = v;
    }

    public void setMoveTarget(View view) {
        moveTarget = view;
    }

    public void setWindowToken(IBinder token) {
        windowToken = token;
    }

    public void setDeleteZone(DeleteZone deleteZone) {
        this.deleteZone = deleteZone;
    }

    public void setFlingToDeleteDropTarget(DropTarget target) {
        flingToDeleteDropTarget = target;
    }

    /**
     * The screen area (the dock) in which the finger does not scroll the pages.
     */
    public void setDeleteRegion(RectF region) {
        deleteRegion = region;
    }

    public RectF getDockRegion() {
        return deleteRegion;
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    /**
     * Puts target at index in the list; targets earlier in the list are asked first.
     */
    public void insertDropTarget(int index, DropTarget target) {
        dropTargets.add(index, target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public List<DropTarget> getDropTargets() {
        return dropTargets;
    }
}
