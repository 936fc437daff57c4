/*
 * Handles taps, long presses and page-type changes from the edit view's item list. A tap finds a
 * free spot on the current thumbnail page and shows a toast when that page is out of range or
 * full. Otherwise it marks an add as pending and flies the view there, committing the item through
 * AnimatedAddItemRunnable. A long press starts an ordinary drag instead.
 */
package com.calvilor.launcher.ui.editview;

import android.view.View;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.Set;

final class EditItemListener implements EditAppsListView.PageChangeListener {
	final EditView editView;
	/**
	 * A single toast is reused, so a new message replaces the shown one instead of queuing.
	 */
	private Toast toast;

	EditItemListener(EditView editview, byte accessMarker) {
		this(editview);
	}

	private EditItemListener(EditView editview) {
		editView = editview;
		toast = Toast.makeText(editView.getContext(), "", Toast.LENGTH_SHORT);
	}

	public final void onItemClick(View view, Object obj) {
		// Ignored while another add is still pending, or when pickAppWidget handles the item
		// itself.
		if (!editView.shortcutPending && !editView.pickAppWidget(obj)) {
			if (view instanceof PagedViewWidget) {
				// For widgets, the preview image is the view that gets animated, not the whole
				// cell.
				view = view.findViewById(R.id.widget_preview);
			}

			// getDestopPosition fills this array: entries 0-2 become the add position and entries
			// 3-4 the animation target.
			int locationXY[] = new int[5];
			// The page is taken from the thumbnail group's current drop page minus one, before the
			// bound check.
			editView.dropPage = editView.screenSnapshot.getThumbnailGroup().getCurrentDropPage() - 1;
			float result = editView.screenSnapshot.getThumbnailGroup().getDestopPosition(view, obj, locationXY, editView.dropPage);
			// Checked before the fit result, so an out-of-range page shows the boundary message
			// even when the result is negative.
			if (editView.dropPage >= LauncherPreferenceHelper.screenCount) {
				toast.setText(R.string.out_of_boundary_title);
				toast.show();
			} else if (result < 0.0F) {
				toast.setText(R.string.full_or_less);
				toast.show();
			} else {
				editView.shortcutPending = true;
				AnimatedAddItemRunnable runnable = new AnimatedAddItemRunnable(this, view, obj, locationXY);
				int dragToPositionXY[] = new int[2];
				dragToPositionXY[0] = locationXY[3];
				dragToPositionXY[1] = locationXY[4];
				editView.viewManager.getDragLayer().animateViewIntoPosition(view, dragToPositionXY, runnable, result, false, true);
			}
		}
	}

	public final boolean onItemLongClick(View view, Object obj) {
		// A widget is dragged by its preview image, but the drag info is still the outer view's
		// tag.
		View dragView = view instanceof PagedViewWidget ? view.findViewById(R.id.widget_preview) : view;

		editView.viewManager.getDragController().startDrag(dragView, editView, view.getTag(), 0, 0, true, true);
		ThumbnailGroupEditView thumbnailgroupeditview = editView.screenSnapshot.getThumbnailGroup();
		thumbnailgroupeditview.updateStatus(view.getTag(), false);
		return true;
	}

	public final void onPageTypeChanged(int i) {
		// Selects the first tab whose mapped index equals the new page type; if no tab matches,
		// nothing changes.
		for (View view : (Set<View>) editView.tabIndexMap.keySet()) {
			if (((Integer) editView.tabIndexMap.get(view)).intValue() == i) {
				editView.selectTab(view, false);
				break;
			}
		}
	}
}
