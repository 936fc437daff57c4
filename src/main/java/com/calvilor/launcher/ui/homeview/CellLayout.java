package com.calvilor.launcher.ui.homeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeItemInfo;
import com.calvilor.launcher.ui.animation.InterruptibleInOutAnimator;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.dragdrop.DragLayer;
import com.calvilor.launcher.ui.dragdrop.DragView;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One page of the workspace: a grid of countX by countY cells in which each child takes a
 * rectangle of whole cells given by its LayoutParams. Besides laying out, it answers the questions
 * of a drag (nearest cell, free areas, making room by moving items aside), draws the outline of
 * the drop location and the glow of an overscrolled edge, and remembers which cell the last touch
 * went down on (its tag is then a CellInfo for that cell).
 */
public class CellLayout extends ViewGroup {

    /**
     * Describes a cell of the layout and the vacant cells found around it.
     */
    public static final class CellInfo implements ContextMenu.ContextMenuInfo {
    	public View cell;
    	public int cellX;
    	public int cellY;
    	public int screen;
    	public boolean valid;
    	public int spanX;
    	public int spanY;
    	int mappedCellX;
    	int mappedCellY;
    	int mappedSpanX;
    	int mappedSpanY;
    	final Rect cellRect = new Rect();
    	final ArrayList vacantCells = new ArrayList(100);

    	/**
    	 * Each entry is cleared before the list is emptied, so cells are released even though the list
    	 * keeps its capacity.
    	 */
    	public final void clearVacantCells() {
    		final ArrayList vacantCells = this.vacantCells;
    		int i = 0;
    		for (int length = vacantCells.size(); i < length; i++) {
    			((VacantCell) vacantCells.get(i)).clear();
    		}
    		vacantCells.clear();
    	}

    	/**
    	 * Later matches overwrite earlier ones, so the last step that succeeds decides resultPos. The
    	 * vacant list is always cleared before returning, so each search consumes it.
    	 */
    	public final boolean findCellForSpan(int[] resultPos, int spanX, int spanY) {
    		final ArrayList vacantCells = this.vacantCells;
    		final int vacantCellCount = vacantCells.size();
    		boolean foundCell = false;

    		// Take this cell itself if it is large enough
    		if (this.spanX >= spanX && this.spanY >= spanY) {
    			resultPos[0] = cellX;
    			resultPos[1] = cellY;
    			foundCell = true;
    		}

    		// Find a cell with the exact span
    		for (int i = 0; i < vacantCellCount; i++) {
    			final VacantCell other = (VacantCell) vacantCells.get(i);
    			if (other.spanX == spanX && other.spanY == spanY) {
    				resultPos[0] = other.cellX;
    				resultPos[1] = other.cellY;
    				foundCell = true;
    				break;
    			}
    		}

    		// Find a cell that has the same span or more
    		for (int i = 0; i < vacantCellCount; i++) {
    			final VacantCell other = (VacantCell) vacantCells.get(i);
    			if (other.spanX >= spanX && other.spanY >= spanY) {
    				resultPos[0] = other.cellX;
    				resultPos[1] = other.cellY;
    				foundCell = true;
    				break;
    			}
    		}

    		clearVacantCells();
    		return foundCell;
    	}

    	/**
    	 * Given a set of occupied cells, fills the vacant cell list with vacant spaces in the layout.
    	 */
    	public final void findVacantCellsFromOccupied(boolean occupied[], int xCount, int yCount) {
    		// A negative cellX or cellY means no cell is set; the mapped fields are then set to
    		// Integer.MIN_VALUE and no vacant cells are kept.
    		if (cellX >= 0 && cellY >= 0) {
    			// occupied is row-major with xCount per row, e.g. xCount 4 puts cell (1,2) at index 9;
    			// the matrix is indexed [x][y].
    			final boolean[][] matrix = new boolean[xCount][yCount];
    			for (int y = 0; y < yCount; y++) {
    				for (int x = 0; x < xCount; x++) {
    					matrix[x][y] = occupied[y * xCount + x];
    				}
    			}
    			CellLayout.findIntersectingVacantCells(this, cellX, cellY, xCount, yCount, matrix);
    		} else {
    			mappedCellY = Integer.MIN_VALUE;
    			mappedCellX = Integer.MIN_VALUE;
    			mappedSpanY = Integer.MIN_VALUE;
    			mappedSpanX = Integer.MIN_VALUE;
    			clearVacantCells();
    		}
    	}

    	public final String toString() {
    		return "Cell[view=" + (cell == null ? "null" : cell.getClass()) + ", x=" + cellX + ", y=" + cellY + "]";
    	}
    }

    public static class LayoutParams extends android.view.ViewGroup.MarginLayoutParams
    {
      public boolean canReorder;
      public int cellHSpan;
      public int cellVSpan;
      public int cellX;
      public int cellY;
      boolean isCellSet;
      public boolean isDragging;
      public boolean isLockedToGrid;
      boolean isRectSet;
      int pixelX;
      int pixelY;
      public int tmpCellX;
      public int tmpCellY;
      public boolean useTmpCoords;

      public LayoutParams(Context context, AttributeSet attrs)
      {
        super(context, attrs);
        this.isLockedToGrid = true;
        this.canReorder = true;
        this.cellHSpan = 1;
        this.cellVSpan = 1;
      }

      public LayoutParams(ViewGroup.LayoutParams source)
      {
        super(source);
        this.isLockedToGrid = true;
        this.canReorder = true;
        this.cellHSpan = 1;
        this.cellVSpan = 1;
      }

      /**
       * Width and height of -1 are MATCH_PARENT; setup() later replaces them from the spans when
       * locked to grid.
       */
      public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan)
      {
        super(-1, -1);
        this.isLockedToGrid = true;
        this.canReorder = true;
        this.cellX = cellX;
        this.cellY = cellY;
        this.cellHSpan = cellHSpan;
        this.cellVSpan = cellVSpan;
      }

      /**
       * Only grid-locked params are sized here; others keep their width, height and pixel position.
       * Temporary coordinates replace cellX/cellY while useTmpCoords is set.
       */
      public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap, int hStartPadding, int vStartPadding)
      {
        if (this.isLockedToGrid)
        {
          int hSpan = this.cellHSpan;
          int vSpan = this.cellVSpan;
          int x = this.useTmpCoords ? this.tmpCellX : this.cellX;
          int y = this.useTmpCoords ? this.tmpCellY : this.cellY;
          // Span cells plus the gaps between them, minus margins: width 80, gap 10, span 3 gives 3*80
          // + 2*10 = 260 before margins.
          this.width = (-1 + hSpan) * widthGap + cellWidth * hSpan - this.leftMargin - this.rightMargin;
          this.height = (-1 + vSpan) * heightGap + cellHeight * vSpan - this.topMargin - this.bottomMargin;
          // Cell origin after padding, e.g. x 2, width 80, gap 10, padding 5 gives 5 + 2*90 = 185 plus
          // the left margin.
          this.pixelX = (hStartPadding + x * (cellWidth + widthGap) + this.leftMargin);
          this.pixelY = (vStartPadding + y * (heightGap + cellHeight) + this.topMargin);
        }
      }
    }

    /**
     * A free rectangle of cells.
     */
    static final class VacantCell {
        int cellX;
        int cellY;
        int spanX;
        int spanY;

        VacantCell(int cellX, int cellY, int spanX, int spanY) {
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        void clear() {
            cellX = cellY = -1;
            spanX = spanY = 0;
        }

        @Override
        public String toString() {
            return "VacantCell[x=" + cellX + ", y=" + cellY + ", spanX=" + spanX
                    + ", spanY=" + spanY + "]";
        }
    }

    /** createArea while the drag hovers: items move aside only for the time being. */
    static final int MODE_DRAG_OVER = 0;
    /** createArea for a drop of an item of this layout: the moves are kept and saved. */
    static final int MODE_ON_DROP = 1;
    /** createArea for a drop of an item from elsewhere: the moves are kept and saved. */
    static final int MODE_ON_DROP_EXTERNAL = 2;
    /** createArea before a drop: only whether there is room. */
    static final int MODE_ACCEPT_DROP = 3;

    private static final int OUTLINE_COUNT = 4;
    private static final int OUTLINE_FADE_DURATION = 300;

    private int cellWidth;
    private int cellHeight;
    private final int fixedCellWidth;
    private final int fixedCellHeight;
    private int widthGap;
    private int heightGap;
    private final int longAxisStartPadding;
    private final int longAxisEndPadding;
    private final int shortAxisStartPadding;
    private final int shortAxisEndPadding;
    private final int countX;
    private final int countY;
    private boolean[][] occupied;

    private final Rect rect = new Rect();
    private final int[] tmpXY = new int[2];
    private boolean lastDownOnOccupiedCell = false;

    /** True while a drag is over this page. */
    public boolean dragging = false;
    private boolean dragOverlapping = false;
    private final Paint overlapPaint = new Paint();

    // The drop outline fades between a few slots so an old location can fade out while the new
    // one fades in.
    final Rect[] cellRects = new Rect[OUTLINE_COUNT];
    final float[] cellAlphas = new float[OUTLINE_COUNT];
    private final InterruptibleInOutAnimator[] outlineAnims =
            new InterruptibleInOutAnimator[OUTLINE_COUNT];
    private int outlineIndex = 0;
    private final int[] outlineCell = { -1, -1 };
    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    private View folderTargetView;
    private View backupFolderTargetView;

    private float overScrollAmount;
    private boolean overScrollLeft;
    private boolean overscrollTransformsDirty;
    private final Paint overScrollPaint = new Paint();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);
        fixedCellWidth = a.getDimensionPixelSize(R.styleable.CellLayout_cellWidth, 0);
        fixedCellHeight = a.getDimensionPixelSize(R.styleable.CellLayout_cellHeight, 0);
        longAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisStartPadding, 0);
        longAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_longAxisEndPadding, 0);
        shortAxisStartPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisStartPadding, 0);
        shortAxisEndPadding = a.getDimensionPixelSize(R.styleable.CellLayout_shortAxisEndPadding, 0);
        countX = a.getInt(R.styleable.CellLayout_shortAxisCells, LauncherPreferenceHelper.NUMBER_CELLS_X);
        countY = a.getInt(R.styleable.CellLayout_longAxisCells, LauncherPreferenceHelper.NUMBER_CELLS_Y);
        a.recycle();
        occupied = new boolean[countX][countY];
        setAlwaysDrawnWithCacheEnabled(false);
        setWillNotDraw(false);

        overlapPaint.setColor(0x20FFFFFF);
        for (int i = 0; i < OUTLINE_COUNT; i++) {
            cellRects[i] = new Rect(-1, -1, -1, -1);
            final InterruptibleInOutAnimator anim =
                    new InterruptibleInOutAnimator(OUTLINE_FADE_DURATION, 0.0f, 1.0f);
            anim.getAnimator().addUpdateListener(new CellLayoutAnimationUpdater(this, anim, i));
            anim.getAnimator().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Once faded out, the slot lets go of its bitmap.
                    if (((Float) anim.getAnimator().getAnimatedValue()).floatValue() == 0.0f) {
                        anim.setTag(null);
                    }
                }
            });
            outlineAnims[i] = anim;
        }
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getBottomPadding() {
        return longAxisEndPadding;
    }

    /*
     * Layout.
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int hSpace = widthSize - shortAxisStartPadding - shortAxisEndPadding;
        int vSpace = heightSize - longAxisStartPadding - longAxisEndPadding;
        // Fixed cell sizes spread what is left over the gaps; without them the cells share the
        // whole space and there are no gaps.
        if (fixedCellWidth > 0) {
            cellWidth = fixedCellWidth;
            widthGap = countX > 1 ? Math.max(0, (hSpace - countX * cellWidth) / (countX - 1)) : 0;
        } else {
            cellWidth = Math.max(0, hSpace / countX);
            widthGap = 0;
        }
        if (fixedCellHeight > 0) {
            cellHeight = fixedCellHeight;
            heightGap = countY > 1 ? Math.max(0, (vSpace - countY * cellHeight) / (countY - 1)) : 0;
        } else {
            cellHeight = Math.max(0, vSpace / countY);
            heightGap = 0;
        }

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.setup(cellWidth, cellHeight, widthGap, heightGap, shortAxisStartPadding,
                    longAxisStartPadding);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.pixelX, lp.pixelY, lp.pixelX + lp.width, lp.pixelY + lp.height);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        resetOccupiedCells();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == folderTargetView) {
            folderTargetView = null;
        }
        resetOccupiedCells();
    }

    /**
     * A page put on the workspace starts without the overscroll turn an earlier position left.
     */
    public void onAddedToWorkspace() {
        setOverscrollTransformsDirty(true);
        resetOverscrollTransforms();
    }

    @Override
    public void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }

    /*
     * Touch: the tag tells a long-click listener which cell was pressed.
     */

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getX() + getScrollX();
            int y = (int) ev.getY() + getScrollY();
            CellInfo cellInfo = new CellInfo();
            View hit = null;
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        hit = child;
                        break;
                    }
                }
            }
            if (hit != null) {
                LayoutParams lp = (LayoutParams) hit.getLayoutParams();
                cellInfo.cell = hit;
                cellInfo.cellX = lp.cellX;
                cellInfo.cellY = lp.cellY;
                cellInfo.spanX = lp.cellHSpan;
                cellInfo.spanY = lp.cellVSpan;
                cellInfo.valid = true;
                lastDownOnOccupiedCell = true;
            } else {
                pointToCellExact(x, y, tmpXY);
                cellInfo.cell = null;
                cellInfo.cellX = tmpXY[0];
                cellInfo.cellY = tmpXY[1];
                cellInfo.spanX = 1;
                cellInfo.spanY = 1;
                cellInfo.valid = tmpXY[0] >= 0 && tmpXY[1] >= 0 && tmpXY[0] < countX
                        && tmpXY[1] < countY && !occupied[tmpXY[0]][tmpXY[1]];
                lastDownOnOccupiedCell = false;
            }
            setTag(cellInfo);
        }
        return false;
    }

    public boolean lastDownOnOccupiedCell() {
        return lastDownOnOccupiedCell;
    }

    /*
     * Geometry.
     */

    /**
     * The cell under pixel (x, y), clamped to the grid.
     */
    void pointToCellExact(int x, int y, int[] result) {
        result[0] = (x - shortAxisStartPadding) / Math.max(1, cellWidth + widthGap);
        result[1] = (y - longAxisStartPadding) / Math.max(1, cellHeight + heightGap);
        result[0] = Math.max(0, Math.min(result[0], countX - 1));
        result[1] = Math.max(0, Math.min(result[1], countY - 1));
    }

    /**
     * The top-left pixel of a cell.
     */
    public void cellToPoint(int cellX, int cellY, int[] result) {
        result[0] = shortAxisStartPadding + cellX * (cellWidth + widthGap);
        result[1] = longAxisStartPadding + cellY * (cellHeight + heightGap);
    }

    /**
     * The pixel rectangle taken by an area of cells.
     */
    public void cellToRect(int cellX, int cellY, int spanX, int spanY, Rect result) {
        int x = shortAxisStartPadding + cellX * (cellWidth + widthGap);
        int y = longAxisStartPadding + cellY * (cellHeight + heightGap);
        result.set(x, y, x + spanX * cellWidth + (spanX - 1) * widthGap,
                y + spanY * cellHeight + (spanY - 1) * heightGap);
    }

    private void regionCenter(int cellX, int cellY, int spanX, int spanY, float[] result) {
        cellToRect(cellX, cellY, spanX, spanY, rect);
        result[0] = rect.exactCenterX();
        result[1] = rect.exactCenterY();
    }

    /**
     * How far pixel (x, y) lies from the centre of the given cell.
     */
    public float getDistanceFromCell(float x, float y, int[] cell) {
        float[] center = new float[2];
        regionCenter(cell[0], cell[1], 1, 1, center);
        return (float) Math.hypot(x - center[0], y - center[1]);
    }

    /**
     * The view that covers the given cell, or null.
     */
    public View getChildAt(int cellX, int cellY) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.cellX <= cellX && cellX < lp.cellX + lp.cellHSpan
                    && lp.cellY <= cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /*
     * Occupied cells.
     */

    /**
     * Marks the cells of every child as occupied, and no others.
     */
    public void resetOccupiedCells() {
        if (occupied == null) {
            return;
        }
        clearOccupied(occupied);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            markCells(occupied, getChildAt(i), true);
        }
    }

    /**
     * Frees the cells of view, e.g. of the item being dragged, which may land on its own place.
     */
    public void markCellsAsUnoccupiedForView(View view) {
        if (view != null && view.getParent() == this) {
            markCells(occupied, view, false);
        }
    }

    private static void clearOccupied(boolean[][] grid) {
        for (boolean[] column : grid) {
            java.util.Arrays.fill(column, false);
        }
    }

    private void markCells(boolean[][] grid, View child, boolean value) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        markCells(grid, lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(boolean[][] grid, int cellX, int cellY, int spanX, int spanY,
            boolean value) {
        for (int x = Math.max(0, cellX); x < cellX + spanX && x < countX; x++) {
            for (int y = Math.max(0, cellY); y < cellY + spanY && y < countY; y++) {
                grid[x][y] = value;
            }
        }
    }

    /**
     * The occupied cells with the cells of ignoreView left free.
     */
    private boolean[][] occupiedWithout(View ignoreView) {
        boolean[][] grid = new boolean[countX][countY];
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != ignoreView) {
                markCells(grid, child, true);
            }
        }
        return grid;
    }

    private boolean isRegionFree(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the first free area of the given size, row by row, and writes its cell to cellXY.
     */
    public boolean getSlotForSpan(int[] cellXY, int spanX, int spanY) {
        return findVacantCell(cellXY, spanX, spanY, countX, countY, occupied);
    }

    /**
     * Finds the first free area of the given size in an occupied-cells grid, row by row.
     */
    public static boolean findVacantCell(int[] vacant, int spanX, int spanY, int xCount,
            int yCount, boolean[][] occupied) {
        for (int y = 0; y + spanY <= yCount; y++) {
            for (int x = 0; x + spanX <= xCount; x++) {
                boolean available = true;
                for (int i = x; i < x + spanX && available; i++) {
                    for (int j = y; j < y + spanY; j++) {
                        if (occupied[i][j]) {
                            available = false;
                            break;
                        }
                    }
                }
                if (available) {
                    vacant[0] = x;
                    vacant[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Puts into cellInfo's list every free area of the grid that holds cell (cellX, cellY).
     */
    static void findIntersectingVacantCells(CellInfo cellInfo, int cellX, int cellY, int xCount,
            int yCount, boolean[][] occupied) {
        cellInfo.clearVacantCells();
        if (occupied[cellX][cellY]) {
            return;
        }
        cellInfo.mappedCellX = cellX;
        cellInfo.mappedCellY = cellY;
        for (int x = 0; x <= cellX; x++) {
            for (int y = 0; y <= cellY; y++) {
                for (int spanX = cellX - x + 1; x + spanX <= xCount; spanX++) {
                    for (int spanY = cellY - y + 1; y + spanY <= yCount; spanY++) {
                        if (isFree(occupied, x, y, spanX, spanY)) {
                            cellInfo.vacantCells.add(new VacantCell(x, y, spanX, spanY));
                        }
                    }
                }
            }
        }
    }

    private static boolean isFree(boolean[][] occupied, int cellX, int cellY, int spanX,
            int spanY) {
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (occupied[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every free area of the page, leaving the cells of ignoreView free; occupiedCells, when
     * given, receives the occupied cells row by row.
     */
    public CellInfo findAllVacantCells(boolean[] occupiedCells, View ignoreView) {
        boolean[][] grid = occupiedWithout(ignoreView);
        CellInfo cellInfo = new CellInfo();
        cellInfo.cellX = -1;
        cellInfo.cellY = -1;
        cellInfo.spanX = 0;
        cellInfo.spanY = 0;
        cellInfo.screen = ((ViewGroup) getParent()).indexOfChild(this);
        for (int x = 0; x < countX; x++) {
            for (int y = 0; y < countY; y++) {
                for (int spanX = 1; x + spanX <= countX; spanX++) {
                    for (int spanY = 1; y + spanY <= countY; spanY++) {
                        if (isFree(grid, x, y, spanX, spanY)) {
                            cellInfo.vacantCells.add(new VacantCell(x, y, spanX, spanY));
                        }
                    }
                }
            }
        }
        if (occupiedCells != null) {
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    occupiedCells[y * countX + x] = grid[x][y];
                }
            }
        }
        cellInfo.valid = !cellInfo.vacantCells.isEmpty();
        return cellInfo;
    }

    /**
     * Of the free areas in vacantCells, the one big enough whose centre is nearest to pixel
     * (pixelX, pixelY); null when none fits.
     */
    public int[] findNearestVacantArea(int pixelX, int pixelY, int spanX, int spanY,
            CellInfo vacantCells, int[] recycle) {
        int[] bestXY = recycle != null ? recycle : new int[2];
        double bestDistance = Double.MAX_VALUE;
        float[] center = new float[2];
        ArrayList list = vacantCells.vacantCells;
        for (int i = 0; i < list.size(); i++) {
            VacantCell cell = (VacantCell) list.get(i);
            if (cell.spanX == spanX && cell.spanY == spanY) {
                regionCenter(cell.cellX, cell.cellY, spanX, spanY, center);
                double distance = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = cell.cellX;
                    bestXY[1] = cell.cellY;
                }
            }
        }
        return bestDistance < Double.MAX_VALUE ? bestXY : null;
    }

    /**
     * The top-left cell of the area of the given size, inside the grid, whose centre is nearest
     * to pixel (pixelX, pixelY), whether free or not.
     */
    public int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        return findNearestArea(pixelX, pixelY, spanX, spanY, null, result);
    }

    /**
     * As above; with a grid, only free areas count, and null is returned when none fits.
     */
    private int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY,
            boolean[][] freeIn, int[] result) {
        int[] bestXY = result != null ? result : new int[2];
        double bestDistance = Double.MAX_VALUE;
        float[] center = new float[2];
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (freeIn != null && !isRegionFree(freeIn, x, y, spanX, spanY)) {
                    continue;
                }
                regionCenter(x, y, spanX, spanY, center);
                double distance = Math.hypot(center[0] - pixelX, center[1] - pixelY);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = x;
                    bestXY[1] = y;
                }
            }
        }
        if (bestDistance == Double.MAX_VALUE) {
            if (freeIn != null) {
                return null;
            }
            bestXY[0] = -1;
            bestXY[1] = -1;
        }
        return bestXY;
    }

    /**
     * Whether the area nearest to the pixel, written to result, is taken by a view other than
     * ignoreView.
     */
    public boolean isNearestDropLocationOccupied(int pixelX, int pixelY, int spanX, int spanY,
            View ignoreView, int[] result) {
        int[] cell = findNearestArea(pixelX, pixelY, spanX, spanY, result);
        return !isRegionFree(occupiedWithout(ignoreView), cell[0], cell[1], spanX, spanY);
    }

    /*
     * Making room.
     */

    /**
     * Finds where an item of spanX by spanY dropped at pixel (pixelX, pixelY) goes. The area
     * nearest to the pixel is taken when it is free; when items lie on it, they move to the free
     * places nearest to where they are; when they cannot, the nearest free area is taken instead.
     * result gets the cell, or -1 twice when the page has no room; resultSpan gets the span.
     *
     * @param dragView the view of the dragged item when it is on this page, else null
     * @param mode MODE_DRAG_OVER shows the moves for the time being, MODE_ON_DROP and
     *            MODE_ON_DROP_EXTERNAL keep and save them, MODE_ACCEPT_DROP only looks
     */
    public int[] createArea(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX,
            int spanY, View dragView, int[] result, int[] resultSpan, int mode) {
        if (result == null) {
            result = new int[2];
        }
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        boolean[][] grid = occupiedWithout(dragView);
        int[] target = findNearestArea(pixelX, pixelY, spanX, spanY, null, new int[2]);
        Map<View, int[]> moves = new HashMap<View, int[]>();
        if (target[0] < 0 || !isRegionFree(grid, target[0], target[1], spanX, spanY)) {
            Map<View, int[]> pushed = target[0] < 0 ? null
                    : pushAside(target[0], target[1], spanX, spanY, dragView);
            if (pushed != null) {
                moves = pushed;
            } else {
                target = findNearestArea(pixelX, pixelY, spanX, spanY, grid, target);
                if (target == null) {
                    result[0] = result[1] = -1;
                    resultSpan[0] = resultSpan[1] = -1;
                    if (mode == MODE_DRAG_OVER) {
                        revertTempState();
                    }
                    return result;
                }
            }
        }
        result[0] = target[0];
        result[1] = target[1];
        resultSpan[0] = spanX;
        resultSpan[1] = spanY;

        if (mode == MODE_DRAG_OVER) {
            applyMoves(moves, dragView, false);
        } else if (mode == MODE_ON_DROP || mode == MODE_ON_DROP_EXTERNAL) {
            applyMoves(moves, dragView, true);
        }
        return result;
    }

    /**
     * New cells for the views lying on the given area, each the free place nearest to where it
     * is; null when one of them finds no place.
     */
    private Map<View, int[]> pushAside(int cellX, int cellY, int spanX, int spanY,
            View dragView) {
        ArrayList<View> victims = new ArrayList<View>();
        boolean[][] grid = new boolean[countX][countY];
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            boolean overlaps = lp.cellX < cellX + spanX && cellX < lp.cellX + lp.cellHSpan
                    && lp.cellY < cellY + spanY && cellY < lp.cellY + lp.cellVSpan;
            if (!lp.canReorder && !overlaps) {
                markCells(grid, child, true);
                continue;
            }
            if (overlaps) {
                victims.add(child);
            } else {
                markCells(grid, child, true);
            }
        }
        for (View victim : victims) {
            if (!((LayoutParams) victim.getLayoutParams()).canReorder) {
                return null;
            }
        }
        markCells(grid, cellX, cellY, spanX, spanY, true);
        Map<View, int[]> moves = new HashMap<View, int[]>();
        float[] center = new float[2];
        for (View victim : victims) {
            LayoutParams lp = (LayoutParams) victim.getLayoutParams();
            regionCenter(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, center);
            int[] place = findNearestArea((int) center[0], (int) center[1], lp.cellHSpan,
                    lp.cellVSpan, grid, null);
            if (place == null) {
                return null;
            }
            markCells(grid, place[0], place[1], lp.cellHSpan, lp.cellVSpan, true);
            moves.put(victim, place);
        }
        return moves;
    }

    /**
     * Moves the given views; the others go back to their own cells. Kept moves are written to the
     * items and saved.
     */
    private void applyMoves(Map<View, int[]> moves, View dragView, boolean commit) {
        boolean moved = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int[] place = moves.get(child);
            if (place == null) {
                lp.useTmpCoords = false;
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
            } else if (commit) {
                lp.cellX = lp.tmpCellX = place[0];
                lp.cellY = lp.tmpCellY = place[1];
                lp.useTmpCoords = false;
                Object tag = child.getTag();
                if (tag instanceof HomeItemInfo) {
                    ((HomeItemInfo) tag).cellX = place[0];
                    ((HomeItemInfo) tag).cellY = place[1];
                }
                moved = true;
            } else {
                lp.tmpCellX = place[0];
                lp.tmpCellY = place[1];
                lp.useTmpCoords = true;
            }
        }
        if (commit) {
            resetOccupiedCells();
            markCellsAsUnoccupiedForView(dragView);
            if (moved && getParent() instanceof Workspace) {
                ((Workspace) getParent()).updateItemLocationsInDatabase(this);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * Puts every view moved aside for the time being back into its own cells.
     */
    public void revertTempState() {
        boolean changed = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            if (lp.useTmpCoords) {
                lp.useTmpCoords = false;
                lp.tmpCellX = lp.cellX;
                lp.tmpCellY = lp.cellY;
                changed = true;
            }
        }
        if (changed) {
            requestLayout();
        }
    }

    /*
     * Drag and drop.
     */

    /**
     * Marks child as the view being dragged.
     */
    public static void prepareForDrag(View child) {
        if (child != null && child.getLayoutParams() instanceof LayoutParams) {
            ((LayoutParams) child.getLayoutParams()).isDragging = true;
        }
    }

    public void setIsDragOverlapping(boolean isDragOverlapping) {
        if (dragOverlapping != isDragOverlapping) {
            dragOverlapping = isDragOverlapping;
            invalidate();
        }
    }

    /**
     * Shows the outline of the dragged item over the area at (cellX, cellY).
     */
    public void visualizeDropLocation(View v, Bitmap dragOutline, int originX, int originY,
            int cellX, int cellY, int spanX, int spanY, Point dragOffset, Rect dragRegion) {
        dragging = true;
        if (dragOutline == null || (cellX == outlineCell[0] && cellY == outlineCell[1])) {
            return;
        }
        outlineCell[0] = cellX;
        outlineCell[1] = cellY;
        outlineAnims[outlineIndex].animateOut();
        outlineIndex = (outlineIndex + 1) % OUTLINE_COUNT;

        // The outline sits in the middle of the area, moved by the picture's own offset.
        cellToRect(cellX, cellY, spanX, spanY, rect);
        int left = rect.centerX() - dragOutline.getWidth() / 2;
        int top = rect.centerY() - dragOutline.getHeight() / 2;
        if (dragOffset != null) {
            left += dragOffset.x;
            top += dragOffset.y;
        }
        Rect r = cellRects[outlineIndex];
        r.set(left, top, left + dragOutline.getWidth(), top + dragOutline.getHeight());
        outlineAnims[outlineIndex].setTag(dragOutline);
        outlineAnims[outlineIndex].animateIn();
    }

    public void clearDragOutlines() {
        outlineAnims[outlineIndex].animateOut();
        outlineCell[0] = outlineCell[1] = -1;
    }

    /**
     * The drag went away from this page.
     */
    public void onDragLeave() {
        dragging = false;
        clearDragOutlines();
        invalidate();
    }

    /**
     * Puts a dropped view into the given cell and flies the dragged picture there.
     */
    public void animateDropToCell(DragView dragView, DragLayer dragLayer, View cell,
            int[] cellXY, int statusBarHeight) {
        LayoutParams lp = (LayoutParams) cell.getLayoutParams();
        lp.isDragging = false;
        lp.useTmpCoords = false;
        lp.tmpCellX = lp.cellX;
        lp.tmpCellY = lp.cellY;
        dragging = false;
        setIsDragOverlapping(false);
        clearDragOutlines();
        resetOccupiedCells();
        requestLayout();
        if (dragView != null && dragView.getParent() != null) {
            getLocationOnScreen(tmpXY);
            int[] pos = new int[2];
            cellToPoint(cellXY[0], cellXY[1], pos);
            pos[0] += tmpXY[0] + lp.leftMargin;
            pos[1] += tmpXY[1] + lp.topMargin - statusBarHeight;
            dragLayer.animateViewIntoPosition(dragView, cell, pos, null, null, null, 1.0f,
                    -statusBarHeight);
        } else {
            cell.setVisibility(VISIBLE);
        }
    }

    /**
     * Flies the dragged picture back to the view's own cell after a failed drop.
     */
    public void animateViewBack(View cell, DragView dragView, DragLayer dragLayer,
            int statusBarHeight) {
        LayoutParams lp = (LayoutParams) cell.getLayoutParams();
        animateDropToCell(dragView, dragLayer, cell, new int[] { lp.cellX, lp.cellY },
                statusBarHeight);
    }

    /*
     * Folder creation: a shortcut held over another item offers to make a folder of both.
     */

    /**
     * Offers the item in cell (cellX, cellY) as a folder target and highlights it.
     */
    void showFolderAccept(int cellX, int cellY) {
        View target = getChildAt(cellX, cellY);
        if (target == folderTargetView) {
            return;
        }
        cleanupFolderCreation();
        folderTargetView = target;
        if (target instanceof BubbleTextView) {
            ((BubbleTextView) target).drawFolderHighlight();
        }
    }

    /**
     * Drops the folder target and its highlight.
     */
    public void cleanupFolderCreation() {
        if (folderTargetView instanceof BubbleTextView) {
            ((BubbleTextView) folderTargetView).cancelFolderHighlight();
        }
        folderTargetView = null;
    }

    public void removeCreateFolderCallbacks() {
        cleanupFolderCreation();
    }

    /**
     * Keeps the folder target for the drop, which comes after the drag has left the page.
     */
    public void backupCreateFolderViewOnDrop() {
        backupFolderTargetView = folderTargetView;
    }

    /**
     * Makes a folder of the dropped item and the offered target, if there is one.
     */
    public boolean createFolderOnDropCell(Object dragObject) {
        View target = folderTargetView != null ? folderTargetView : backupFolderTargetView;
        backupFolderTargetView = null;
        cleanupFolderCreation();
        if (target == null || target.getParent() != this || !(getParent() instanceof Workspace)) {
            return false;
        }
        ((Workspace) getParent()).createFolder(target);
        return true;
    }

    /*
     * Overscroll.
     */

    /**
     * How far (0 to 1) the workspace is pulled past this edge page; left tells which edge glows.
     */
    public void setOverScrollAmount(float r, boolean left) {
        overScrollAmount = r;
        overScrollLeft = left;
        invalidate();
    }

    public void setOverscrollTransformsDirty(boolean dirty) {
        overscrollTransformsDirty = dirty;
    }

    public void resetOverscrollTransforms() {
        if (overscrollTransformsDirty) {
            setOverscrollTransformsDirty(false);
            setTranslationX(0.0f);
            setRotationY(0.0f);
            setOverScrollAmount(0.0f, false);
            setPivotX(getMeasuredWidth() / 2.0f);
            setPivotY(getMeasuredHeight() / 2.0f);
        }
    }

    /*
     * Drawing.
     */

    @Override
    protected void onDraw(Canvas canvas) {
        if (dragOverlapping) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlapPaint);
        }
        for (int i = 0; i < OUTLINE_COUNT; i++) {
            float alpha = cellAlphas[i];
            Bitmap b = (Bitmap) outlineAnims[i].getTag();
            if (alpha > 0 && b != null && !b.isRecycled()) {
                outlinePaint.setAlpha((int) (alpha * 255 + 0.5f));
                canvas.drawBitmap(b, null, cellRects[i], outlinePaint);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (overScrollAmount > 0) {
            // A glow fading inwards from the pulled edge, a tenth of the page wide.
            int width = getWidth();
            int glow = Math.max(1, width / 10);
            int color = ((int) (overScrollAmount * 0x80) << 24) | 0xFFFFFF;
            int left = overScrollLeft ? 0 : width - glow;
            overScrollPaint.setShader(new LinearGradient(overScrollLeft ? 0 : width, 0,
                    overScrollLeft ? glow : width - glow, 0, color, color & 0xFFFFFF,
                    Shader.TileMode.CLAMP));
            canvas.drawRect(left, 0, left + glow, getHeight(), overScrollPaint);
        }
    }
}
