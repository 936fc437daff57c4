/*
 * Image view that can draw a 4 by 4 grid of cell bitmaps over its image, highlighting the top-left
 * block that a given column and row span covers. drawCells sets the marks and requests a redraw,
 * and draw paints the grid only once some cell has been marked.
 */
package com.calvilor.launcher.ui.editview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calvilor.launcher.utils.Utilities;

public class WidgetCellView extends ImageView {

    /**
     * Indexed as [column][row]; true cells are drawn with the highlight bitmap.
     */
    private final boolean[][] cells = new boolean[4][4];
    /**
     * Set when any cell is marked. drawCells never sets it back to false, so after a 0 by 0 call
     * the grid still shows, with every cell unhighlighted.
     */
    private boolean hasCells = false;

    public WidgetCellView(Context context) {
        super(context);
    }

    public WidgetCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetCellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (hasCells) {
            Bitmap cell = Utilities.getwidgetCell(mContext);
            Bitmap drawCell = Utilities.getwidgetCellHighlight(mContext);
            // A 4 px margin is taken off each dimension, and 6 px more leaves room for three 2 px
            // gaps between four cells. A measured width of 104 gives 23 px cells at offsets 0, 25,
            // 50 and 75.
            int width = getMeasuredWidth() - 4;
            int height = getMeasuredHeight() - 4;
            int cellWidth = (width - 6) / 4;
            int cellHeight = (height - 6) / 4;
            Rect rect = new Rect(0, 0, cellWidth, cellHeight);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);

            for (int x = 0; x < 4; x++) {
                for (int y = 0; y < 4; y++) {
                    canvas.save();
                    canvas.translate(x * cellWidth + (x * 2), y * cellHeight + (y * 2));
                    Bitmap cellToDraw = cells[x][y] ? drawCell : cell;
                    canvas.drawBitmap(cellToDraw, null, rect, paint);
                    canvas.restore();
                }
            }
        }
    }

    public void drawCells(int columns, int rows) {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // A span above 4 marks the whole axis. A 2 by 3 widget marks columns 0-1 in rows
                // 0-2.
                if (x < columns && y < rows) {
                    cells[x][y] = true;
                    hasCells = true;
                } else {
                    cells[x][y] = false;
                }
            }
        }
        invalidate();
    }
}
