package com.calvilor.launcher.ui.dragdrop;

import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.common.PressedView;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.ui.homeview.Workspace;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.system.AppWidgetResizeFrame;
import com.calvilor.launcher.ui.widget.system.LauncherAppWidgetHostView;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

/**
 * Root of the launcher's window content. It hands touches to the drag controller first, draws the
 * glow of the pressed icon, moves the wallpaper with the workspace, and animates dropped views
 * into place: the view being animated (the drop view) is drawn by this layer at dropViewPos with
 * dropViewAlpha and dropViewScale rather than as a child.
 */
public class DragLayer extends FrameLayout {
    private static final int DROP_ANIMATION_DURATION = 250;
    private static final int FADE_OUT_DURATION = 150;

    private DragController dragController;
    private ViewManager viewManager;
    private PressedView pressedOrFocusedIcon;
    private final int[] tmpXY = new int[2];
    private final int[] layerXY = new int[2];

    View dropView = null;
    final int[] dropViewPos = new int[2];
    float dropViewAlpha = 1.0f;
    float dropViewScale = 1.0f;
    float initialDropViewAlpha = 1.0f;
    float animationProgress;
    private ValueAnimator dropAnim = null;
    private ValueAnimator fadeOutAnim = null;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMotionEventSplittingEnabled(false);
    }

    public void setup(ViewManager viewManager, DragController controller) {
        this.viewManager = viewManager;
        this.dragController = controller;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return dragController.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A touch anywhere but on a resize frame ends the resizing.
            Rect hit = new Rect();
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child instanceof AppWidgetResizeFrame) {
                    child.getHitRect(hit);
                    if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
                        removeView(child);
                    }
                }
            }
        }
        return dragController.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return dragController.onTouchEvent(ev);
    }

    @Override
    public boolean dispatchUnhandledMove(View focused, int direction) {
        return dragController.dispatchUnhandledMove(focused, direction);
    }

    /**
     * The rectangle of v in this layer's coordinates.
     */
    public void getViewRectRelativeToSelf(View v, Rect r) {
        getLocationInWindow(layerXY);
        v.getLocationInWindow(tmpXY);
        int left = tmpXY[0] - layerXY[0];
        int top = tmpXY[1] - layerXY[1];
        r.set(left, top, left + v.getWidth(), top + v.getHeight());
    }

    /**
     * The icon whose pressed glow this layer draws over everything; null removes the glow.
     */
    public void setPressedOrFocusedIcon(PressedView icon) {
        pressedOrFocusedIcon = icon;
        invalidate();
    }

    /**
     * Called after a drag scrolled the page: the glow belonged to an icon of the old page.
     */
    public void onPageScrolled() {
        setPressedOrFocusedIcon(null);
    }

    public ValueAnimator getDropAnim() {
        return dropAnim;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pressedOrFocusedIcon != null) {
            Bitmap b = pressedOrFocusedIcon.getPressedOrFocusedBackground();
            if (b != null) {
                View v = (View) pressedOrFocusedIcon;
                Rect r = new Rect();
                getViewRectRelativeToSelf(v, r);
                int padding = pressedOrFocusedIcon.getPressedOrFocusedBackgroundPadding();
                canvas.drawBitmap(b, r.left - padding, r.top - padding, null);
            }
        }
        if (dropView != null) {
            int save = canvas.save();
            int width = dropView.getMeasuredWidth();
            int height = dropView.getMeasuredHeight();
            canvas.translate(dropViewPos[0], dropViewPos[1]);
            canvas.scale(dropViewScale, dropViewScale, width / 2.0f, height / 2.0f);
            canvas.saveLayerAlpha(0, 0, width, height, (int) (255 * dropViewAlpha));
            dropView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * Flies the dragged picture from where it is to pos (screen coordinates shifted by yOffset,
     * the same shift as pos), then shows child and runs onFinish.
     */
    public void animateViewIntoPosition(DragView dragView, final View child, int[] pos,
            final Runnable onFinish, Interpolator motionInterpolator,
            Interpolator alphaInterpolator, float finalScale, int yOffset) {
        Rect from = new Rect();
        dragView.getLocationOnScreen(tmpXY);
        from.set(tmpXY[0], tmpXY[1] + yOffset, tmpXY[0] + dragView.getMeasuredWidth(),
                tmpXY[1] + yOffset + dragView.getMeasuredHeight());
        Rect to = new Rect(pos[0], pos[1], pos[0] + dragView.getMeasuredWidth(),
                pos[1] + dragView.getMeasuredHeight());
        if (child != null) {
            child.setVisibility(View.INVISIBLE);
        }
        Runnable endAction = new Runnable() {
            @Override
            public void run() {
                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                }
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
        animateView(dragView, from, to, 1.0f, finalScale, -1, motionInterpolator,
                alphaInterpolator, endAction, false);
    }

    /**
     * Flies view from where it lies in this layer to pos and runs onComplete.
     */
    public void animateViewIntoPosition(View view, int[] pos, Runnable onComplete,
            float finalScale, boolean restoreState) {
        animateViewIntoPosition(view, pos, onComplete, finalScale, restoreState, false);
    }

    /**
     * As above; with fadeOut the view also fades away while it flies.
     */
    public void animateViewIntoPosition(View view, int[] pos, Runnable onComplete,
            float finalScale, boolean restoreState, boolean fadeOut) {
        Rect from = new Rect();
        getViewRectRelativeToSelf(view, from);
        Rect to = new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
        animateView(view, from, to, fadeOut ? 0.0f : 1.0f, finalScale, -1, null, null,
                onComplete, restoreState);
    }

    /**
     * Draws view moving from the from to the to rectangle while its alpha goes to finalAlpha and
     * its scale to finalScale. A negative duration picks the default. With restoreState the view
     * fades out at the end, otherwise it disappears at once; onComplete runs first either way.
     */
    public void animateView(View view, Rect from, Rect to, float finalAlpha, float finalScale,
            int duration, Interpolator motionInterpolator, Interpolator alphaInterpolator,
            Runnable onComplete, boolean restoreState) {
        if (dropAnim != null) {
            dropAnim.cancel();
        }
        if (fadeOutAnim != null) {
            fadeOutAnim.cancel();
        }
        // The layer draws the view itself, so a picture that is still a child leaves the layer.
        if (view.getParent() == this) {
            removeView(view);
        }
        dropView = view;
        dropViewPos[0] = from.left;
        dropViewPos[1] = from.top;
        dropViewAlpha = 1.0f;
        dropViewScale = 1.0f;
        initialDropViewAlpha = 1.0f;
        if (duration < 0) {
            duration = DROP_ANIMATION_DURATION;
        }
        if (motionInterpolator == null) {
            motionInterpolator = new DecelerateInterpolator(1.5f);
        }
        boolean updateAlpha = finalAlpha != initialDropViewAlpha;
        if (LauncherApplication.isAboveICS()) {
            dropAnim = new ValueAnimator();
            dropAnim.setDuration(duration);
            dropAnim.setFloatValues(0.0f, 1.0f);
            dropAnim.addUpdateListener(new DragLayerMoveUpdateListener(this, view,
                    alphaInterpolator, motionInterpolator, from, to, finalScale, updateAlpha,
                    finalAlpha));
            dropAnim.addListener(new DragLayerEndAnimatorListener(this, onComplete,
                    restoreState));
            dropAnim.start();
        } else {
            DragLayerMoveAnimation animation = new DragLayerMoveAnimation(this, view,
                    alphaInterpolator, motionInterpolator, from, to, updateAlpha, finalAlpha,
                    finalScale);
            animation.setDuration(duration);
            animation.setAnimationListener(new DragLayerAnimationListener(this, onComplete,
                    restoreState, view));
            view.setTag(getId(), animation);
            startAnimation(animation);
        }
    }

    static void setDropView(DragLayer layer, View view) {
        layer.dropView = view;
        layer.invalidate();
    }

    /**
     * Fades the drop view out where it stands and forgets it afterwards.
     */
    static void fadeOutDropView(DragLayer layer) {
        layer.fadeOutAnim = new ValueAnimator();
        layer.fadeOutAnim.setDuration(FADE_OUT_DURATION);
        layer.fadeOutAnim.setFloatValues(0.0f, 1.0f);
        layer.fadeOutAnim.addUpdateListener(new DragLayerAlphaUpdateListener(layer));
        layer.fadeOutAnim.addListener(new DragLayerShowAnimatorListener(layer));
        layer.fadeOutAnim.start();
    }

    /**
     * Puts a resize frame around a resizable app widget on the workspace.
     */
    public void addResizeFrame(HomeItemInfo info, LauncherAppWidgetHostView widget,
            CellLayout cellLayout) {
        AppWidgetResizeFrame frame = new AppWidgetResizeFrame(getContext(), info, widget,
                cellLayout, this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(frame, lp);
        frame.snapToWidget();
    }

    /**
     * Moves the wallpaper along with the workspace scroll position, when the wallpaper slides.
     */
    public void changeWallpaperOffset(int scrollX) {
        if (!LauncherPreferenceHelper.sildeWallpaper || viewManager == null) {
            return;
        }
        Workspace workspace = viewManager.getWorkspace();
        int range = workspace.getWidth() * (workspace.getChildCount() - 1);
        float offset = range > 0 ? Math.max(0.0f, Math.min(1.0f, (float) scrollX / range)) : 0.5f;
        setWallpaperOffset(offset, workspace.getChildCount());
    }

    /**
     * A sliding wallpaper follows the workspace again; otherwise it stays centred.
     */
    public void updateWallpaperOffset(boolean slide) {
        if (slide && viewManager != null) {
            changeWallpaperOffset(viewManager.getWorkspace().getScrollX());
        } else {
            setWallpaperOffset(0.5f, 1);
        }
    }

    private void setWallpaperOffset(float offset, int pages) {
        if (getWindowToken() == null) {
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(getContext());
        wm.setWallpaperOffsetSteps(pages > 1 ? 1.0f / (pages - 1) : 1.0f, 0.0f);
        wm.setWallpaperOffsets(getWindowToken(), offset, 0.0f);
    }
}
