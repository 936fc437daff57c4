/*
 * Binds AppDownloadItem rows to the applist_item layout for AppsListFragment's ListView. The
 * constructor resolves the localized button labels and keeps the inflater, bitmap loader and
 * download manager. getView then picks the button text, enabled flag and size or progress text
 * from each item's state. A single DownloadButtonListener and a single RemoveButtonListener are
 * shared by all rows; each finds its item through the button's tag, which getView sets. The items
 * list is held by reference, so AppsListFragment.refreshItemStates can change item states in place
 * and then call notifyDataSetChanged.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;

import java.util.ArrayList;

final class AppsListAdapter extends BaseAdapter {
	/**
	 * The labels are static, so every adapter shares them and each constructor call overwrites
	 * them. textWaiting has package access because DownloadButtonListener sets it directly on a
	 * clicked button.
	 */
	private static String textDownload;
	static String textWaiting;
	private static String textPause;
	private static String textResume;
	private static String textInstalled;
	private static String textInstall;
	private static String textInstalling;
	private static String textOpen;
	AppDownloadManager downloadManager;
	private LayoutInflater inflater;
	private BitmapManager bitmapManager;
	Context context;
	/**
	 * The list passed in by the fragment, not a copy; getItems returns this same reference.
	 */
	private ArrayList items;
	/**
	 * Used by DownloadButtonListener as the parent for the image view it adds on each click.
	 */
	ViewGroup container;
	private DownloadButtonListener downloadClickListener;
	private RemoveButtonListener removeClickListener;

	public final ArrayList getItems() {
		return items;
	}

	/**
	 * A null or empty list both report 0 rows.
	 */
	public final int getCount() {
		return ((items == null) || (items.size() == 0)) ? 0 : items.size(); 
	}

	public final Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		if ((items == null) || (position >= getCount())) {
			return null;
		}
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Recycles rows through ViewHolder: a new row is inflated only when view is null, and reused
	 * rows get their holder back from the tag.
	 */
	public final View getView(int position, View view, ViewGroup group) {
		ViewHolder holder;
		View convertView = view;
		
		if (view == null) {
			convertView = inflater.inflate(R.layout.applist_item, null);
			
			holder = new ViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.text_item_title);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.app_name);
			holder.sizeView = (TextView) convertView
					.findViewById(R.id.app_size);
			holder.downloadButton = (Button) convertView
					.findViewById(R.id.btn_download);
			holder.removeButton = (Button) convertView
					.findViewById(R.id.btn_remove);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.app_icon);
			holder.descView = (TextView) convertView
					.findViewById(R.id.app_desc);
			// The title view is hidden once, when the row is created, and is never shown again in
			// this adapter.
			holder.titleView.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		AppDownloadItem appItem = (AppDownloadItem) getItem(position);

		holder.nameView.setText(appItem.getAppName());
		String tempSize;
		// With download times "1000" and size "5MB" the text becomes "1000    5MB" (four spaces);
		// if download times are empty, only the size is shown.
		if (!TextUtils.isEmpty(appItem.getDownloadTimes())) {
			tempSize = appItem.getDownloadTimes() + "    "
					+ appItem.getAppSize();
		} else {
			tempSize = appItem.getAppSize();
		}

		holder.sizeView.setText(tempSize);

		holder.descView.setVisibility(View.VISIBLE);
		holder.descView.setText(appItem.getDec());

		bitmapManager.loadBitmap(appItem.getAppIconUrl(), holder.iconView);
		
		// button text and state follow the item's download state
		switch (appItem.getItemState()) {
		// States 0 and 1 both offer a download; operation 1 means a request is already queued, so
		// the button shows the waiting label and is disabled.
		case 0:
		case 1:
			if (appItem.getItemOperation() == 1) {
				holder.downloadButton.setText(textWaiting);
				holder.downloadButton.setEnabled(false);
			} else {
				holder.downloadButton.setEnabled(true);
				holder.downloadButton.setText(textDownload);
			}
			holder.removeButton.setVisibility(View.GONE);
			break;
		case 2:
			// With operation 3 the pause label is shown but disabled; only the other branch hides
			// the remove button.
			if (appItem.getItemOperation() == 3) {
				holder.downloadButton.setText(textPause);
				holder.downloadButton.setEnabled(false);
			} else {
				holder.downloadButton.setEnabled(true);
				holder.downloadButton.setText(textPause);
				holder.removeButton.setVisibility(View.GONE);
			}
			// The progress is truncated to an int, so 42.7 is shown as "42%"; this replaces the
			// size text set above.
			holder.sizeView.setText((int) (appItem.getProgress()) + "%");
			break;
		case 3:
			holder.downloadButton.setText(textInstalled);
			holder.downloadButton.setEnabled(false);
			holder.removeButton.setVisibility(View.GONE);
			break;
		// State 5 offers a resume and keeps the percentage shown.
		case 5:
			holder.downloadButton.setEnabled(true);
			holder.downloadButton.setText(textResume);
			holder.removeButton.setVisibility(View.GONE);
			holder.sizeView.setText((int) (appItem.getProgress()) + "%");
			break;
		case 6:
			holder.downloadButton.setEnabled(true);
			holder.downloadButton.setText(textPause);
			holder.removeButton.setVisibility(View.GONE);
			holder.sizeView.setText((int) (appItem.getProgress()) + "%");
			break;
		// State 7 shows the installed label on both the button and the size line.
		case 7:
			holder.downloadButton.setText(textInstalled);
			holder.downloadButton.setEnabled(false);
			holder.removeButton.setVisibility(View.GONE);
			holder.sizeView.setText(textInstalled);
			break;
		// State 8 offers install and forces the size line visible to show the installing label.
		case 8:
			holder.downloadButton.setEnabled(true);
			holder.downloadButton.setText(textInstall);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.sizeView.setText(textInstalling);
			holder.removeButton.setVisibility(View.GONE);
			break;
		case 9:
			holder.downloadButton.setEnabled(true);
			holder.downloadButton.setText(textOpen);
			holder.removeButton.setVisibility(View.GONE);
			break;
		// State 10 does not touch the remove button, so a recycled row keeps whatever visibility
		// it had before. States not listed here, such as 4, also leave the recycled button as it
		// was.
		case 10:
			holder.downloadButton.setText(textWaiting);
			holder.downloadButton.setEnabled(false);
			break;
		}
		// The listeners read the item back with v.getTag(), so the tag must be refreshed on every
		// bind, or a recycled row would act on its old item.
		holder.downloadButton.setTag(appItem);
		holder.downloadButton.setOnClickListener(downloadClickListener);
		holder.removeButton.setTag(appItem);
		holder.removeButton.setOnClickListener(removeClickListener);
		return convertView;
	}

	/**
	 * The bitmap manager is fetched with the application context, while the inflater and the
	 * download manager use the given context.
	 */
	public AppsListAdapter(Context context, ArrayList list, ViewGroup viewGroup) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		downloadClickListener = new DownloadButtonListener(this);
		removeClickListener = new RemoveButtonListener(this);
		bitmapManager = BitmapManager.getInstance(context
				.getApplicationContext());
		downloadManager = AppDownloadManager.getInstance(this.context);
		items = list;
		container = viewGroup;
		Resources res = this.context.getResources();
		textDownload = res
				.getString(R.string.text_game_list_tab_game_download);
		textPause = res.getString(R.string.text_game_list_tab_game_pause);
		textResume = res.getString(R.string.text_game_list_tab_game_resume);
		textOpen = res.getString(R.string.text_game_list_tab_game_open);
		textWaiting = res.getString(R.string.text_game_list_tab_game_wait);
		textInstalled = res
				.getString(R.string.text_game_list_tab_game_installed);
		textInstall = res.getString(R.string.text_game_list_tab_game_install);
		textInstalling = res
				.getString(R.string.text_game_list_tab_game_installing);

	}
}
