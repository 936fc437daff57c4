/*
 * Backs a three-column GridView of online themes, each cell showing a thumbnail, a title and a
 * download-state button, followed by an extra row whose middle cell is a loading footer. getCount
 * pads the item cells to a full row and, while loading more is enabled, adds that row; getView
 * hides the padding cells and the side footer cells. When the footer cell is bound and loadState
 * is armed, getView disarms it and asks the IPullGridListener for more data, and add re-arms it so
 * a later footer binding can request again. Thumbnails come from BitmapCache or ImageLoader, and
 * clean releases those held by every inflated item cell.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;
import com.calvilor.launcher.thememanager.model.ThemeOnlineItem;
import com.calvilor.launcher.thememanager.util.BitmapCache;
import com.calvilor.launcher.thememanager.util.DownloadStatus;
import com.calvilor.launcher.thememanager.util.DownloadStatus.ItemStatus;
import com.calvilor.launcher.thememanager.util.ImageLoader;
import com.calvilor.launcher.thememanager.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @Function: the adapter for the online theme grids
 */
public class PullGridAdapter extends BaseAdapter {
	/**
	 * Also the divisor for the padded row count and the refresh index, so changing it moves which
	 * position shows the footer.
	 */
	private static int columns = 3;// how many theme items in every line
	private ArrayList items = new ArrayList();
	private Context context = null;
	private ArrayList createdViews = new ArrayList();
	private boolean loadMoreEnabled = true;// display the loading more theme
											// view
	private View refreshView = null;// the loading more theme view
	/**
	 * 1 means the next footer binding may call onLoadMore; 0 means a request is pending until
	 * resetState or add runs.
	 */
	private int loadState;// the loading flag, is loading or not
	/**
	 * Passed unchanged to onLoadMore; nothing in this class changes it after the constructor.
	 */
	private int page = 0;// the page number
	private LayoutInflater inflater;
	private android.view.View.OnClickListener buttonClickListener;
	private android.view.View.OnClickListener coverClickListener;
	private IPullGridListener loadMoreListener;

	public PullGridAdapter(Context context1, int i,
			android.view.View.OnClickListener onclicklistener,
			android.view.View.OnClickListener onclicklistener1,
			IPullGridListener ipullgridlistener, int i1) {
		context = null;
		createdViews = new ArrayList();
		loadMoreEnabled = true;
		refreshView = null;
		page = 0;
		context = context1;
		inflater = (LayoutInflater) context1
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		buttonClickListener = onclicklistener;
		coverClickListener = onclicklistener1;
		loadState = 1;
		loadMoreListener = ipullgridlistener;
		page = i1;
	}

	public void add(ThemeOnlineInfo themeonlineinfo) {
		items.add(themeonlineinfo);
		resetState();
	}

	public void clean() {
		ImageView imageview;
		for (Iterator iterator = createdViews.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			imageview = (ImageView) view.findViewById(R.id.thumbnail);
			Object obj = imageview.getTag();
			if (obj != null && (obj instanceof ThemeOnlineItem))
				Utils.releaseBitmap(
						(BitmapDrawable) imageview.getDrawable(),
						((ThemeOnlineItem) obj).url);
		}

		createdViews.clear();
	}

	public void disableRefreshView(GridView gridview) {
		// Scrolls by the footer's negative height over 1000 ms, moving the loading row back out of
		// sight.
		if (refreshView != null && refreshView.isShown() && gridview != null)
			gridview.smoothScrollBy(
					refreshView.getTop() - refreshView.getBottom(), 1000);
	}

	public int getBottomY() {
		int i = 0;
		if (refreshView != null && refreshView.isShown())
			i = refreshView.getTop();
		return i;
	}

	public int getCount() {
		int i = 0;
		// Example with 7 items: ceil(7/3) = 3 rows plus one footer row gives 3 * 4 = 12 positions;
		// with no items it gives 3, the footer row alone.
		if (loadMoreEnabled)
			i = columns * (int) ((Math.ceil((double) items.size() / columns)) + 1);
		else
			i = items.size();
		return i;
	}

	public int getDataCount() {
		return items.size();
	}

	/**
	 * Padding and footer positions return null.
	 */
	public Object getItem(int i) {
		Object obj = null;
		if (i < items.size())
			obj = items.get(i);
		return obj;
	}

	public long getItemId(int i) {
		return 0L;
	}

	public int getItemViewType(int i) {
		int j = 0;
		// Positions from k onward are footer cells: with 7 items k is 9, so 0 to 8 are item cells
		// (7 and 8 hidden as padding) and 9 to 11 are footer cells.
		int k = (int) (Math.ceil((double) items.size() / columns)) * columns;
		if (i >= k)
			j = 1;
		return j;
	}

	/**
	 * The middle column of the footer row: 9 + 3/2 = 10 for 7 items, or 1 for none.
	 */
	public int getRefreshIndex() {
		return (int) (Math.ceil((double) items.size() / columns)) * columns
				+ columns / 2;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		PullGridHolder pullgridholder;
		if (getItemViewType(i) == 0) {
			if (view != null) {
				pullgridholder = (PullGridHolder) view.getTag();
			} else {
				view = inflater.inflate(R.layout.theme_grid_item, viewgroup,
						false);
				FrameLayout framelayout = (FrameLayout) view
						.findViewById(R.id.cover_layout);
				FrameLayout framelayout1 = (FrameLayout) view
						.findViewById(R.id.caption_layout);
				DisplayMetrics displaymetrics = context.getResources()
						.getDisplayMetrics();
				float f = displaymetrics.scaledDensity;
				// Cell width is screen width minus 20 scaled pixels, split in three: a 1080 px
				// screen with scaledDensity 3 gives (1080 - 60.5) / 3 = 339 px; height is that
				// width times the screen ratio, and the caption frame adds the subtitle height.
				double j = (20F * f) + 0.5D;
				int k = (int) ((Utils.getScreenWidth(context) - j) / 3D);
				int l = (int) (k * Utils.getScreenRatio(context));
				framelayout.getLayoutParams().height = l;
				framelayout1.getLayoutParams().height = context
						.getResources().getDimensionPixelSize(
								R.dimen.pull_grid_item_subtitle_h) + l;
				pullgridholder = new PullGridHolder(this);
				pullgridholder.actionButton = (Button) view
						.findViewById(R.id.action_button);
				pullgridholder.thumbnail = (ImageView) view
						.findViewById(R.id.thumbnail);
				pullgridholder.subtitleView = (TextView) view
						.findViewById(R.id.subtitle);
				ImageView imageview = (ImageView) view
						.findViewById(R.id.action);
				imageview.setVisibility(View.GONE);
				pullgridholder.titleView = (TextView) view
						.findViewById(R.id.title);
				view.setTag(pullgridholder);
				// Only item cells are tracked for clean; footer views hold no thumbnail.
				createdViews.add(view);
			}
			if (i < items.size()) {
				ThemeOnlineInfo themeonlineinfo = (ThemeOnlineInfo) getItem(i);
				String s = themeonlineinfo.getThemeTitle();
				String s1 = themeonlineinfo.getThemeUrl();
				String s2 = themeonlineinfo.getThemeVersion();
				String s3 = themeonlineinfo.getThemeUrl();
				String s4 = themeonlineinfo.getThemeIconUrl();
				pullgridholder.uri = Uri.parse(s1);
				// The position tag lets the shared button listener map a click back to getItem.
				pullgridholder.actionButton.setTag(Integer.valueOf(i));
				pullgridholder.thumbnail
						.setOnClickListener(coverClickListener);
				// Status is looked up by theme URL and by title joined with version; its status
				// drives the button state and is copied into the holder.
				ItemStatus itemstatus = DownloadStatus.getInstance()
						.getThemeStatus(s3, s + s2);
				Utils.setButtonState(context, pullgridholder.actionButton, itemstatus.status, 0, itemstatus.percent);
				pullgridholder.index = itemstatus.status;
				pullgridholder.actionButton.setOnClickListener(buttonClickListener);
				pullgridholder.subtitleView.setVisibility(View.GONE);
				if (s4 != null) {
					// A reused cell still holds the previous theme's bitmap, which is released
					// under the old tag's URL before the new tag replaces it.
					Object obj = pullgridholder.thumbnail.getTag();
					if (obj != null && (obj instanceof ThemeOnlineItem))
						Utils.releaseBitmap(
								(BitmapDrawable) pullgridholder.thumbnail
										.getDrawable(),
								((ThemeOnlineItem) obj).url);
					ThemeOnlineItem themeonlineitem = new ThemeOnlineItem(i,
							s4);
					pullgridholder.thumbnail.setTag(themeonlineitem);
					Bitmap bitmap = null;
					if (s4 != null)
						bitmap = BitmapCache.getInstance().get(s4);
					if (bitmap != null && !bitmap.isRecycled()) {
						pullgridholder.thumbnail.setImageBitmap(bitmap);
					} else {
						pullgridholder.thumbnail
								.setImageBitmap(BitmapCache.getInstance()
										.getDefaultBitmap(context, 0));
						// On a cache miss the default bitmap shows until the downloader fills the
						// thumbnail.
						ImageLoader.getInstance(context.getApplicationContext()).downloadSmall(s4, s4,
								pullgridholder.thumbnail);
					}
					pullgridholder.titleView.setText(s);
				}
				view.setVisibility(View.VISIBLE);
			} else {
				// Padding cells past the last item stay in the grid but are hidden.
				view.setVisibility(View.GONE);
			}
		} else if (getItemViewType(i) == 1) {
			if (view == null)
				view = inflater.inflate(R.layout.layout_footer_normal,
						viewgroup, false);
			if (i == getRefreshIndex()) {
				view.setVisibility(View.VISIBLE);
				// -2 is WRAP_CONTENT, and the footer takes the grid's full width.
				view.setLayoutParams(new android.widget.AbsListView.LayoutParams(
						viewgroup.getWidth(), -2));
				view.setPadding(8, 2, 8, 2);
				TextView textview = (TextView) view
						.findViewById(R.id.footer_text);
				ProgressBar progressbar = (ProgressBar) view
						.findViewById(R.id.footer_progressbar);
				if (loadMoreEnabled) {
					// Guarded so repeated getView calls for the footer while a load is pending do
					// not request the same page again.
					if (loadState == 1) {
						loadState = 0;
						if (loadMoreListener != null)
							loadMoreListener.onLoadMore(page);
					}
					progressbar.setVisibility(View.VISIBLE);
					textview.setText(R.string.loading_state_text);
				}
				// Remembered so getBottomY and disableRefreshView can read the footer's position.
				refreshView = view;
			} else {
				// The two side cells of the footer row stay hidden.
				view.setVisibility(View.GONE);
			}
		}
		return view;
	}

	public int getViewTypeCount() {
		return 2;
	}

	public void resetState() {
		loadState = 1;
	}

	public void setLoadMore(boolean flag) {
		loadMoreEnabled = flag;
	}
}
