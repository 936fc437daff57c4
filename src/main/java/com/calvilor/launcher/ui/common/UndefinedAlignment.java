/*
 * Returns Integer.MIN_VALUE for any view and size, as FillAlignment also does.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class UndefinedAlignment extends GridLayout.Alignment {
    UndefinedAlignment() {
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        return Integer.MIN_VALUE;
    }
}
