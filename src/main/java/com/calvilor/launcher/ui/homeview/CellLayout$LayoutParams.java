package com.calvilor.launcher.ui.homeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class CellLayout$LayoutParams extends android.view.ViewGroup.MarginLayoutParams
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

  public CellLayout$LayoutParams(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.isLockedToGrid = true;
    this.canReorder = true;
    this.cellHSpan = 1;
    this.cellVSpan = 1;
  }

  public CellLayout$LayoutParams(ViewGroup.LayoutParams source)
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
  public CellLayout$LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan)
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
