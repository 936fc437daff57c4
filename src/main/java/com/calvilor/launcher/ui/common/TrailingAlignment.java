/*
 * Returns the given size itself, which puts the alignment point at the cell's far end.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class TrailingAlignment extends GridLayout.Alignment {
    TrailingAlignment() {
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        return n;
    }
}
