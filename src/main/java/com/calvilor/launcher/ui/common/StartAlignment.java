/*
 * Aligns every view at offset 0, the start of its cell, whatever the size.
 */
package com.calvilor.launcher.ui.common;

import android.view.View;

final class StartAlignment extends GridLayout.Alignment {
    StartAlignment() {
    }

    @Override
    public final int getAlignmentValue(View view, int n) {
        return 0;
    }
}
