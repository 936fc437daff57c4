/*
 * Gives the fill-folder page grid smaller cells: each cell is 85% of the shared paged-view cell
 * height and width read from resources.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.content.res.Resources;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.common.PagedViewCellLayout;

final class FillFolderCellLayout extends PagedViewCellLayout {
    public FillFolderCellLayout(Context context) {
        super(context);
    }

    protected final int initCellHeight(Resources resources) {
        // The cast truncates toward zero, so a 100 px dimension gives 85 px and a 101 px dimension
        // also gives 85 px (85.85 truncated).
        return (int) (0.85F * resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_height));
    }

    protected final int initCellWidth(Resources resources) {
        return (int) (0.85F * resources.getDimensionPixelSize(R.dimen.paged_view_cell_layout_width));
    }
}
