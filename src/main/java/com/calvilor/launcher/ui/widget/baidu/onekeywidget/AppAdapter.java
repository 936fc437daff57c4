/*
 * Binds a list of AppItem objects to rows inflated from the applock layout, and reuses rows
 * through a holder kept in each row's tag. The lock icon's image depends on the mode reported by
 * the hosting PopupActivity. Each row and each icon gets an ItemClickListener built from this
 * adapter and the icon, and the icon carries the row's AppItem as its tag.
 */
package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.List;

//一键优化中应用列表的适配器
public class AppAdapter extends BaseAdapter {

	/**
	 * Stays null until setList is called, and getCount reports 0 in that state, so the list shows
	 * empty.
	 */
	private List items = null;
	Context context;

	/**
	 * The context must be a PopupActivity, because getView casts it to read the mode.
	 */
	public AppAdapter(Context C) {
		this.context = C;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		return items.get(i);
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AppItemHolder appItemHolder;
		// A row built here keeps its holder in its tag, so a recycled row skips the findViewById
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.applock, null);
			appItemHolder = new AppItemHolder();
			appItemHolder.icon = (ImageView) convertView.findViewById(R.id.app_icon1);
			appItemHolder.label = (TextView) convertView.findViewById(R.id.app_name1);
			appItemHolder.lockIcon = (ImageView) convertView.findViewById(R.id.lock1);
			convertView.setTag(appItemHolder);
		} else {
			appItemHolder = (AppItemHolder) convertView.getTag();
		}
		AppItem ai = (AppItem) items.get(position);

		appItemHolder.label.setText(ai.getAppName());
		appItemHolder.icon.setImageDrawable(ai.getApppIcon());
		// Binding the AppItem to the icon again on every call keeps a recycled row from pointing
		// at the item it showed before.
		appItemHolder.lockIcon.setTag(ai);
		// Mode 0 reads the lock state from the wrapped CleanableAppInfo, and mode 1 reads the
		// AppItem's own flag. Any other mode leaves whatever image a recycled row already had.
		switch (((PopupActivity) context).getMode()) {
		case 0:
			if(ai.getMergedItem().isLocked) {
				appItemHolder.lockIcon.setImageResource(R.drawable.ic_unlocked_selected);
			} else {
				appItemHolder.lockIcon.setImageResource(R.drawable.ic_unlocked_normal);
			}
			break;
		case 1:
			if (ai.isLocked()) {			
				appItemHolder.lockIcon.setImageResource(R.drawable.ic_unlocked_selected);
			} else {
				appItemHolder.lockIcon.setImageResource(R.drawable.ic_unlocked_pressed);
			}

			break;
		}
		appItemHolder.lockIcon.setOnClickListener(new ItemClickListener(this, appItemHolder.lockIcon));
		convertView.setOnClickListener(new ItemClickListener(this, appItemHolder.lockIcon));
		return convertView;
	}

	/**
	 * The caller's list object itself is kept, so later changes to that list appear in the next
	 * getView calls.
	 */
	public void setList(List values) {

		items = values;

	}
}
