/*
 * Feeds a folder's items to a grid of ActionTextView cells inflated from the application_folder
 * layout. getView fills each cell with the item's icon scaled by the shared icon scale, its title
 * and the item as its tag. It also clears the cell's event badge and registers the cell with
 * EventNumberUtil when that helper reports event info for the item. Insertion past the end becomes
 * an append, and membership is tested by object identity.
 */
package com.calvilor.launcher.ui.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.BaseItemInfo;
import com.calvilor.launcher.ui.common.ActionTextView;
import com.calvilor.launcher.ui.common.FastBitmapDrawable;
import com.calvilor.launcher.utils.EventNumberUtil;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;
	/**
	 * When true, a cell at or past the real item count is made INVISIBLE (4) rather than VISIBLE
	 * (0), so it keeps its space but shows nothing.
	 */
	boolean hideEmptySlots;

	public FolderAdapter(Context ctxt, ArrayList items) {
		super(ctxt, 0, items);
		this.inflater = LayoutInflater.from(ctxt);
	}

	/**
	 * Compares references, not equals, so a distinct but equal item is reported absent.
	 */
	public boolean contain(BaseItemInfo item) {
		int L = getRealCount();
		boolean bool = false;
		for (int i = 0; i < L; i++) {
			if (getItem(i) == item) {
				bool = true;
				break;
			}
		}
		return bool;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	public int getRealCount() {
		return super.getCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		if (convertView == null)
			localView = this.inflater.inflate(R.layout.application_folder,
					parent, false);
		ActionTextView localTextView = (ActionTextView) localView;
		if (position >= getRealCount()) {
			getContext().getResources();
			localTextView.setText("");
			localTextView.setTag(null);
			localTextView.shouldDrawBlur = false;
			localTextView.setVisibility(this.hideEmptySlots ? 4 : 0);
		} else {
			BaseItemInfo localBaseItemInfo = (BaseItemInfo) getItem(position);
			Drawable localDrawable3 = new FastBitmapDrawable(
					localBaseItemInfo.iconBitmap, LauncherPreferenceHelper.iconScale);
			localTextView.setCompoundDrawablesWithIntrinsicBounds(null, localDrawable3,
					null, null);
			localTextView.setText(localBaseItemInfo.title);
			localTextView.setTag(localBaseItemInfo);
			localTextView.shouldDrawBlur = true;
			// The badge and count are cleared before registering, so a recycled view never keeps
			// the number of the item it showed before.
			localTextView.updateEventNumber(0);
			localBaseItemInfo.eventCount = 0;
			EventNumberUtil localEventNumberHelper = EventNumberUtil
					.getInstance();
			if (localEventNumberHelper.checkEventInfo(localBaseItemInfo))
				localEventNumberHelper.registerView(localTextView);
			// An item being dragged keeps its place in the list, but its cell is hidden, leaving a
			// gap at its slot.
			if (localBaseItemInfo.isDragging)
				localTextView.setVisibility(View.INVISIBLE);
			else
				localTextView.setVisibility(View.VISIBLE);
		}
		return localView;
	}

	/**
	 * ArrayAdapter's insert throws for an index past the list end, so such positions append
	 * instead; with 3 items, inserting at 5 puts the item at index 3.
	 */
	public void insert(BaseItemInfo localBaseItemInfo, int paramInt) {
		if (paramInt < getRealCount())
			super.insert(localBaseItemInfo, paramInt);
		else
			add(localBaseItemInfo);
	}

	@Override
	public void insert(Object obj, int paramInt) {
		insert((BaseItemInfo) obj, paramInt);
	}

}
