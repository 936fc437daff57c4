/*
 * Handles taps on list items. Normally it forwards the view and its tag to the adapter's
 * container. While AppListMode is 4 (hide mode), a tap on an app toggles that app's visibility and
 * dims or restores its icon and label. Taps with no container or no tag are ignored.
 */
package com.calvilor.launcher.ui.applistview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calvilor.launcher.data.item.ListItemInfo;
import com.calvilor.launcher.ui.common.BubbleTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.ui.folder.FolderIcon;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

final class ItemClickHandler implements View.OnClickListener {

	final HeaderListAdapter adapter;
	
    ItemClickHandler(HeaderListAdapter aThis) {
        adapter = aThis;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.container == null || v.getTag() == null) {
            return;
        }

        //in hide mode
        if (LauncherPreferenceHelper.AppListMode == 4
                && !(v instanceof FolderIcon)) {
            if (v instanceof BubbleTextView) {
                ListItemInfo item = (ListItemInfo) v.getTag();
                // Called before the flag flips, so the adapter receives the item's previous state.
                adapter.updateHideMap(item);

                item.isVisible = !item.isVisible;
                // Hidden items are drawn at 0.3 alpha, which is (int)(0.3 * 255) = 76 out of 255.
                float alpha = item.isVisible ? 1.0f : 0.3f;
                Drawable[] drawables = ((BubbleTextView) v)
                        .getCompoundDrawables();
                if (drawables != null) {
                    // Index 1 of getCompoundDrawables is the top drawable, the icon above the
                    // label.
                    if (drawables.length > 2 && drawables[1] != null
                            && drawables[1] instanceof FastBitmapDrawable) {
                        ((FastBitmapDrawable) drawables[1])
                                .setDrawbleAlpha((int) (alpha * 255));
                    }
                }
                ((BubbleTextView) v).setTextColor(Color.argb(
                        (int) (alpha * 255), 255, 255, 255));
                ((BubbleTextView) v).setHide(!item.isVisible);
                adapter.updateHideStatus();
            }
        } else {
            // Also reached by folder icons in hide mode, so folder taps are forwarded even while
            // apps are being hidden.
            adapter.container.onItemClick(v, v.getTag());
        }
    }
}
