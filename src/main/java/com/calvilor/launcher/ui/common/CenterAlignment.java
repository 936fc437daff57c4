/*
 * Aligns at the middle by returning half the given size, rounded down, so a size of 101 gives 50.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class CenterAlignment extends GridLayout.Alignment {
    CenterAlignment() {
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        return n >> 1;
    }
}
