/*
 * Feeds a ViewPager with preview-image pages built from a list of image keys, optionally preceded
 * by one detail page that shows stored theme info. instantiateItem chooses the detail page or an
 * item page by comparing the position with detailPosition, reuses item pages that destroyItem has
 * emptied and queued, and fills images from BitmapCache or, on a miss, through ImageLoader. The
 * detail page is inflated once and kept across destroy calls, so setDetail with the strings,
 * setFullScreen and setLocal should be called before it is first shown. clean releases the bitmaps
 * of every item page inflated so far.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.util.BitmapCache;
import com.calvilor.launcher.thememanager.util.ImageLoader;
import com.calvilor.launcher.thememanager.util.Utils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
	/**
	 * Item pages that destroyItem removed and cleared, waiting for instantiateItem to reuse them.
	 */
	private ArrayDeque recycledViews = new ArrayDeque();
	private Activity activity;
	private List items;
	private int pageMode;
	private int detailPosition;
	private android.view.View.OnClickListener itemClickListener;
	private View detailView;
	private String title;
	private String author;
	private String version;
	private String description;
	private long count;
	private long fileSize;
	/**
	 * Every item page inflated so far, whether reused or not; clean walks it to release bitmaps.
	 */
	private ArrayList createdViews;
	private boolean isLocal;
	private boolean isFullScreen;

	public ImagePagerAdapter(Activity activity, int i, List list,
			android.view.View.OnClickListener onclicklistener) {
		recycledViews = new ArrayDeque();
		detailView = null;
		detailPosition = 0;
		createdViews = new ArrayList();
		isLocal = true;
		isFullScreen = false;
		this.activity = activity;
		pageMode = i;
		itemClickListener = onclicklistener;
		items = list;
		// With pageMode -1, position 0 is the detail page and items shift by one; otherwise
		// detailPosition is -1, which every position exceeds, so all pages are item pages.
		detailPosition = pageMode == -1 ? 0 : -1;
	}

	public void clean() {
		ImageView imageview;
		for (Iterator iterator = createdViews.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			imageview = (ImageView) view.findViewById(R.id.wallpaper_preview);
			if (imageview != null)
				Utils.releaseBitmap(
						(BitmapDrawable) imageview.getDrawable(),
						(String) imageview.getTag());
		}

		createdViews.clear();
	}

	public void destroyItem(View view, int position, Object obj) {
		View page = (View) obj;
		((ViewPager) view).removeView(page);
		String tag = (String) page.getTag();
		// The detail page is tagged "detail" and is only detached, so the single detailView can be
		// added again; other pages lose their bitmap and go to the reuse queue.
		if (tag == null || !tag.equalsIgnoreCase("detail")) {
			ImageView imageview = (ImageView) page
					.findViewById(R.id.wallpaper_preview);
			Utils.releaseBitmap((BitmapDrawable) imageview.getDrawable(),
					(String) imageview.getTag());
			imageview.setImageBitmap(null);
			recycledViews.add(page);
		}
	}

	public void finishUpdate(View view) {
	}

	public int getCount() {
		int i;
		// Example: pageMode -1 with 3 items gives 4 pages (detail plus 3); another mode with 3
		// items gives 3, and with no items gives 1 placeholder page.
		if (pageMode != -1 && items.size() != 0)
			i = 0;
		else
			i = 1;
		return i + items.size();
	}

	public Object instantiateItem(View view, int position) {
		if (position > detailPosition) {
			// A reused page keeps the layout it was inflated with, so changing isFullScreen later
			// affects only newly inflated pages.
			View page = (View) recycledViews.poll();
			if (page == null) {
				if (isFullScreen)
					page = activity.getLayoutInflater().inflate(
							R.layout.theme_item_fullscreen, null, false);
				else
					page = activity.getLayoutInflater().inflate(
							R.layout.theme_item, null, false);
				createdViews.add(page);
			}
			ImageView imageview = (ImageView) page
					.findViewById(R.id.wallpaper_preview);
			if (pageMode == -1 || items.size() != 0) {
				String s = null;
				// With pageMode -1 and 3 items, position 2 reads items.get(1) because position 0
				// is the detail page.
				if (pageMode == -1)
					s = (String) items.get(position - 1);
				else
					s = (String) items.get(position);
				// The old bitmap is released under the view's previous tag, so this must come
				// before setTag replaces that tag.
				Utils.releaseBitmap((BitmapDrawable) imageview.getDrawable(),
						(String) imageview.getTag());
				Bitmap bitmap = BitmapCache.getInstance().get(s, false,
						!isLocal);
				imageview.setTag(s);
				if (bitmap != null && !bitmap.isRecycled()) {
					imageview.setImageBitmap(bitmap);
				} else {
					imageview.setImageBitmap(BitmapCache.getInstance()
							.getDefaultBitmap(activity.getApplicationContext(), 0));
					// The default bitmap shows while the real preview loads; isLocal decides
					// whether the loader reads a local preview or downloads it.
					if (isLocal)
						ImageLoader.getInstance(activity.getApplicationContext()).loadLocalPreview(s,
								imageview);
					else
						ImageLoader.getInstance(activity.getApplicationContext()).downloadPreview(s,
								imageview);
				}
				page.setOnClickListener(itemClickListener);
			} else {
				// Reached only outside pageMode -1 with an empty list: the single placeholder page
				// shows the default bitmap and gets no click listener.
				imageview.setImageBitmap(BitmapCache.getInstance().getDefaultBitmap(activity.getApplicationContext(), 0));
			}
			((ViewPager) view).addView(page, 0);
			return page;
		} else {
			// Built and filled once, then reused, so detail values stored after this point appear
			// only if setDetail(View) is called again.
			if (detailView == null) {
				if (isFullScreen)
					detailView = activity.getLayoutInflater().inflate(
							R.layout.theme_describe_fullscreen, null, false);
				else
					detailView = activity.getLayoutInflater().inflate(
							R.layout.theme_describe, null, false);
				setDetail(detailView);
			}
			detailView.setTag("detail");
			((ViewPager) view).addView(detailView, 0);
			detailView.setOnClickListener(itemClickListener);
			return detailView;
		}
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public void setDetail(View view) {
		// In local mode the second divider is hidden and no download count is shown.
		if (isLocal) { // local
			if (view != null) {
				TextView textview = (TextView) view
						.findViewById(R.id.detail_title);
				if (textview != null)
					textview.setText(title);
				TextView textview1 = (TextView) view
						.findViewById(R.id.detail_author);
				if (textview1 != null)
					textview1.setText(author);
				TextView textview2 = (TextView) view
						.findViewById(R.id.detail_size);
				if (textview2 != null)
					textview2.setText(Formatter.formatFileSize(activity,
							fileSize));
				View divider = view.findViewById(R.id.sepInfo2);
				divider.setVisibility(View.GONE);
			}
		} else { // online
			TextView textview = (TextView) detailView
					.findViewById(R.id.detail_title);
			textview.setText(title);
			TextView textview1 = (TextView) detailView
					.findViewById(R.id.detail_author);
			textview1.setText(author);
			TextView textview2 = (TextView) detailView
					.findViewById(R.id.detail_size);
			textview2.setText(Formatter.formatFileSize(activity, fileSize));
			TextView textview3 = (TextView) detailView
					.findViewById(R.id.detail_count);
			textview3.setText(String.valueOf(count));
		}
	}

	/**
	 * Only stores the values; they reach the screen when setDetail(View) runs, which
	 * instantiateItem does when it first builds the detail page.
	 */
	public void setDetail(String s, String s1, String s2, String s3, long count,
			long fileSize) {
		title = s;
		author = s1;
		version = s2;
		description = s3;
		this.count = count;
		this.fileSize = fileSize;
	}

	public void setFullScreen(boolean flag) {
		isFullScreen = flag;
	}

	public void setLocal(boolean flag) {
		isLocal = flag;
	}
}
