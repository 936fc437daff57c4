/*
 * Cell layout whose cell width and height are 85% of the standard paged-view cell dimensions,
 * truncated to whole pixels, so a dimension of 100 pixels becomes 85 and 101 becomes 85.
 */
package com.calvilor.launcher.ui.common;

import android.content.Context;
import android.content.res.Resources;

import com.calvilor.launcher.R;

final class ScaledCellLayout extends PagedViewCellLayout {
    public ScaledCellLayout(Context context) {
        super(context);
    }

    @Override
    protected final int initCellHeight(Resources resources) {
        return (int)((float)resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_height) * 0.85f);
    }

    @Override
    protected final int initCellWidth(Resources resources) {
        return (int)((float)resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_width) * 0.85f);
    }
}
