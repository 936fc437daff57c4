package com.calvilor.launcher.ui.homeview;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * Describes a cell of the layout and the vacant cells found around it.
 */
public final class CellLayout$CellInfo implements ContextMenu.ContextMenuInfo {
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
