package com.calvilor.launcher.ui.widget.system;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.calvilor.launcher.data.HomeDataManager;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.ui.homeview.CellLayout;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

/**
 * A frame around a resizable app widget on the workspace, with a handle on each side the widget
 * may be resized along. Dragging a handle moves that side; on release the widget takes the whole
 * cells the side moved over, if they are free, and the new size is saved.
 */
public class AppWidgetResizeFrame extends FrameLayout {
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    private final HomeItemInfo info;
    private final LauncherAppWidgetHostView widgetView;
    private final CellLayout cellLayout;
    private final DragLayer dragLayer;
    private final boolean resizeHorizontally;
    private final boolean resizeVertically;
    private final int padding;
    private final int handleRadius;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect widgetRect = new Rect();
    private int activeHandle = -1;
    private float downX;
    private float downY;
    private int deltaX;
    private int deltaY;

    public AppWidgetResizeFrame(Context context, HomeItemInfo info,
            LauncherAppWidgetHostView widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        this.info = info;
        this.widgetView = widgetView;
        this.cellLayout = cellLayout;
        this.dragLayer = dragLayer;
        AppWidgetProviderInfo providerInfo = widgetView.getAppWidgetInfo();
        int resizeMode = providerInfo != null ? providerInfo.resizeMode : 0;
        resizeHorizontally = (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        resizeVertically = (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;
        float density = getResources().getDisplayMetrics().density;
        padding = (int) (12 * density);
        handleRadius = (int) (8 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(0xFF33B5E5);
        handlePaint.setColor(0xFF33B5E5);
        setWillNotDraw(false);
    }

    /**
     * The grid span an app widget needs for its minimum size, with the platform's rule of
     * 70 dp per cell minus 30 dp, at most the whole page.
     */
    public static int[] getSpanForWidget(Context context, AppWidgetProviderInfo info) {
        float density = context.getResources().getDisplayMetrics().density;
        int minWidth = info != null ? info.minWidth : 0;
        int minHeight = info != null ? info.minHeight : 0;
        int spanX = (int) Math.ceil((minWidth / density + 30) / 70.0f);
        int spanY = (int) Math.ceil((minHeight / density + 30) / 70.0f);
        spanX = Math.max(1, Math.min(spanX, LauncherPreferenceHelper.NUMBER_CELLS_X));
        spanY = Math.max(1, Math.min(spanY, LauncherPreferenceHelper.NUMBER_CELLS_Y));
        return new int[] { spanX, spanY };
    }

    /**
     * Puts the frame around the widget as it is laid out now.
     */
    public void snapToWidget() {
        dragLayer.getViewRectRelativeToSelf(widgetView, widgetRect);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.width = widgetRect.width() + 2 * padding;
        lp.height = widgetRect.height() + 2 * padding;
        setLayoutParams(lp);
        setTranslationX(widgetRect.left - padding);
        setTranslationY(widgetRect.top - padding);
        deltaX = 0;
        deltaY = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = padding + (activeHandle == LEFT ? deltaX : 0);
        int top = padding + (activeHandle == TOP ? deltaY : 0);
        int right = getWidth() - padding + (activeHandle == RIGHT ? deltaX : 0);
        int bottom = getHeight() - padding + (activeHandle == BOTTOM ? deltaY : 0);
        canvas.drawRect(left, top, right, bottom, framePaint);
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        if (resizeHorizontally) {
            canvas.drawCircle(left, centerY, handleRadius, handlePaint);
            canvas.drawCircle(right, centerY, handleRadius, handlePaint);
        }
        if (resizeVertically) {
            canvas.drawCircle(centerX, top, handleRadius, handlePaint);
            canvas.drawCircle(centerX, bottom, handleRadius, handlePaint);
        }
    }

    private int findHandle(float x, float y) {
        int slop = 2 * handleRadius;
        int width = getWidth();
        int height = getHeight();
        if (resizeHorizontally && Math.abs(y - height / 2.0f) < height / 2.0f) {
            if (Math.abs(x - padding) <= slop) {
                return LEFT;
            }
            if (Math.abs(x - (width - padding)) <= slop) {
                return RIGHT;
            }
        }
        if (resizeVertically && Math.abs(x - width / 2.0f) < width / 2.0f) {
            if (Math.abs(y - padding) <= slop) {
                return TOP;
            }
            if (Math.abs(y - (height - padding)) <= slop) {
                return BOTTOM;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeHandle = findHandle(ev.getX(), ev.getY());
                downX = ev.getRawX();
                downY = ev.getRawY();
                return activeHandle != -1;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) (ev.getRawX() - downX);
                deltaY = (int) (ev.getRawY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                commitResize();
                activeHandle = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                activeHandle = -1;
                snapToWidget();
                return true;
            default:
                return activeHandle != -1;
        }
    }

    /**
     * Turns the moved side into whole cells and takes them when they are free.
     */
    private void commitResize() {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();
        Rect one = new Rect();
        Rect two = new Rect();
        cellLayout.cellToRect(0, 0, 1, 1, one);
        cellLayout.cellToRect(0, 0, 2, 2, two);
        int stepX = Math.max(1, two.width() - one.width());
        int stepY = Math.max(1, two.height() - one.height());
        int cellX = lp.cellX;
        int cellY = lp.cellY;
        int spanX = lp.cellHSpan;
        int spanY = lp.cellVSpan;
        switch (activeHandle) {
            case LEFT: {
                int cells = Math.round((float) deltaX / stepX);
                cells = Math.max(-cellX, Math.min(cells, spanX - 1));
                cellX += cells;
                spanX -= cells;
                break;
            }
            case RIGHT: {
                int cells = Math.round((float) deltaX / stepX);
                spanX = Math.max(1, Math.min(spanX + cells, cellLayout.getCountX() - cellX));
                break;
            }
            case TOP: {
                int cells = Math.round((float) deltaY / stepY);
                cells = Math.max(-cellY, Math.min(cells, spanY - 1));
                cellY += cells;
                spanY -= cells;
                break;
            }
            case BOTTOM: {
                int cells = Math.round((float) deltaY / stepY);
                spanY = Math.max(1, Math.min(spanY + cells, cellLayout.getCountY() - cellY));
                break;
            }
            default:
                return;
        }
        boolean free = true;
        for (int x = cellX; free && x < cellX + spanX; x++) {
            for (int y = cellY; free && y < cellY + spanY; y++) {
                View v = cellLayout.getChildAt(x, y);
                free = v == null || v == widgetView;
            }
        }
        if (free) {
            lp.cellX = lp.tmpCellX = info.cellX = cellX;
            lp.cellY = lp.tmpCellY = info.cellY = cellY;
            lp.cellHSpan = info.spanX = spanX;
            lp.cellVSpan = info.spanY = spanY;
            cellLayout.resetOccupiedCells();
            widgetView.requestLayout();
            HomeDataManager.getInstance(getContext()).modifyItemInDatabase(info, -100L,
                    info.screen, cellX, cellY, spanX, spanY);
        }
        post(new Runnable() {
            @Override
            public void run() {
                snapToWidget();
            }
        });
    }
}
