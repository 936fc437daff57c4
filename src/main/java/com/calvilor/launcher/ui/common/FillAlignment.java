/*
 * Stretches each view to the full cell size and returns Integer.MIN_VALUE as its alignment value
 * for every view.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class FillAlignment extends GridLayout.Alignment {
    FillAlignment() {
    }

    @Override
    public final int getSizeInCell(int n, int cellSize) {
        return cellSize;
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        return Integer.MIN_VALUE;
    }
}
