/*
 * Binds a cursor of installed themes or theme components to grid cells with a thumbnail, a title,
 * an action button and a small action icon. The constructor reads the mode and the current theme
 * key from default shared preferences. newView sizes each cell and attaches the click listeners,
 * then bindView reads the row, tags the button and thumbnail with a ThemeLocalItem and loads the
 * preview from BitmapCache or ImageLoader. clean releases the thumbnails of every cell newView has
 * inflated.
 */
package com.calvilor.launcher.thememanager.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.util.BitmapCache;
import com.calvilor.launcher.thememanager.util.ImageLoader;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class ThemeListAdapter extends CursorAdapter {
	private String componentKey;
	public String mCurrentTheme;
	/**
	 * -1 means whole themes; any other value indexes ThemeConstants.sComponentEntry and
	 * PREFERENCE_KEYS, so it must lie within both arrays.
	 */
	private int mode = -1;// the theme category mode
	private ArrayList createdViews = new ArrayList();
	/**
	 * Read in bindView only in mode -1, enabling or disabling both the button and the thumbnail.
	 */
	public boolean mBtnEnable = true;//enabling the button or not
	/**
	 * Listeners are held weakly; newView attaches one only if it is still reachable then, so cells
	 * made after it is collected get none.
	 */
	private WeakReference clickListenerRef;
	private WeakReference coverClickListenerRef;
	private WeakReference coverLongClickListenerRef;

	public ThemeListAdapter(Context context, Cursor cursor, int i,
			android.view.View.OnClickListener onclicklistener,
			android.view.View.OnClickListener onclicklistener1,
			android.view.View.OnLongClickListener onlongclicklistener) {
		// false turns off automatic requery, so content changes do not requery this cursor by
		// themselves.
		super(context, cursor, false);
		mode = i;
		clickListenerRef = new WeakReference(onclicklistener);
		coverClickListenerRef = new WeakReference(onclicklistener1);
		coverLongClickListenerRef = new WeakReference(onlongclicklistener);
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		if (mode != -1) {
			componentKey = ThemeConstants.sComponentEntry[mode];
			// Falls back to the fixed key string when nothing is stored; bindView compares this
			// key with each row's key.
			mCurrentTheme = sharedpreferences.getString(
					ThemeConstants.PREFERENCE_KEYS[mode],
					"\u9ed8\u8ba4V1");
		} else {
			mCurrentTheme = sharedpreferences.getString(
					"theme_default",
					"\u9ed8\u8ba4V1");
		}
	}

	public void bindView(View view, Context context, Cursor cursor) {
		String s1;
		String s;
		String s3;
		String s4;
		int i;
		int j;
		int k;
		int l;
		ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail);
		Button button = (Button) view.findViewById(R.id.action_button);
		ImageView imageview1 = (ImageView) view.findViewById(R.id.action);
		TextView textview = (TextView) view.findViewById(R.id.title);
		if (mode != -1)
			button.setVisibility(View.GONE);
		else {
			button.setEnabled(mBtnEnable);
			imageview.setEnabled(mBtnEnable);
		}
		String s2 = context.getResources().getString(R.string.set_btn_text);
		button.setText(s2);
		// Rows of the component at sComponentEntry[6] get only the button text and visibility;
		// componentKey stays null in mode -1, so theme rows always pass.
		if (componentKey == null
				|| !componentKey.equals(ThemeConstants.sComponentEntry[6])) {
			if (mode == -1) {
				s1 = cursor.getString(cursor.getColumnIndex("title"));
				s3 = cursor.getString(cursor.getColumnIndex("path"));
				s4 = cursor.getString(cursor.getColumnIndex("key"));
				i = cursor.getInt(cursor.getColumnIndex("_id"));
				s = cursor.getString(cursor.getColumnIndex("thumbnail"));
				k = cursor.getInt(cursor.getColumnIndex("theme_level"));
				l = cursor.getInt(cursor.getColumnIndex("theme_type"));
			} else {
				s1 = cursor.getString(cursor.getColumnIndex("title"));
				s3 = cursor.getString(cursor.getColumnIndex("path"));
				s4 = cursor.getString(cursor.getColumnIndex("key"));
				// Component rows keep their id in theme_id and store the preview relative to the
				// key: key "k" and preview "p.png" give "k/p.png" where the separator is "/".
				j = cursor.getColumnIndex("theme_id");
				i = cursor.getInt(j);
				int i1 = cursor.getColumnIndex("preview");
				String s5 = cursor.getString(i1);
				s = s4 + File.separator + s5;
				k = cursor.getInt(cursor.getColumnIndex("theme_level"));
				l = cursor.getInt(cursor.getColumnIndex("theme_type"));
			}
			BitmapDrawable bitmapdrawable = (BitmapDrawable) imageview.getDrawable();
			Object obj = imageview.getTag();
			// A reused view still carries its previous row's bitmap, which is released under that
			// row's preview path before the new tag overwrites it.
			if (obj != null && (obj instanceof ThemeLocalItem))
				Utils.releaseBitmap(bitmapdrawable,
						((ThemeLocalItem) obj).mPreview_path);
			ThemeLocalItem themelocalitem = new ThemeLocalItem(mode, i, s4,
					s3, s1, s, k, l);
			// Both views share one ThemeLocalItem so their listeners can read the row's key, path
			// and level.
			button.setTag(themelocalitem);
			imageview.setTag(themelocalitem);
			textview.setText(s1);
			Bitmap bitmap = null;
			// The cache is consulted only when the row has a path; otherwise the default bitmap
			// shows and loadLocalSmall is asked to load s.
			if (s3 != null)
				bitmap = BitmapCache.getInstance().get(s);
			if (bitmap != null && !bitmap.isRecycled()) {
				imageview.setImageBitmap(bitmap);
			} else {
				imageview.setImageBitmap(BitmapCache.getInstance()
						.getDefaultBitmap(context, 0));
				ImageLoader.getInstance(context.getApplicationContext()).loadLocalSmall(s, s4, imageview);
			}
			// The delete icon shows only in mode -1, on a row whose key matches mCurrentTheme
			// ignoring case, or on level-1 rows while mCurrentTheme equals the fallback string;
			// all other cases hide it.
			if (mode != -1
					|| (!mCurrentTheme.equalsIgnoreCase(s4) && !(mCurrentTheme
							.equalsIgnoreCase("\u9ed8\u8ba4V1") && k == 1))) {
				imageview1.setVisibility(View.GONE);
			} else {
				imageview1.setImageResource(R.drawable.delete);
				imageview1.setVisibility(View.VISIBLE);
			}
		}
	}

	public void clean() {
		ImageView imageview;
		for (Iterator iterator = createdViews.iterator(); iterator.hasNext();) {
			View view = (View) iterator.next();
			imageview = (ImageView) view.findViewById(R.id.thumbnail);
			BitmapDrawable bitmapdrawable = (BitmapDrawable) imageview.getDrawable();
			Object obj = imageview.getTag();
			if (obj != null && (obj instanceof ThemeLocalItem))
				Utils.releaseBitmap(bitmapdrawable,
						((ThemeLocalItem) obj).mPreview_path);
		}

		createdViews.clear();
	}

	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
		View view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.theme_grid_item, viewgroup, false);
		FrameLayout framelayout = (FrameLayout) view
				.findViewById(R.id.caption_layout);
		FrameLayout framelayout1 = (FrameLayout) view
				.findViewById(R.id.cover_layout);
		ImageView imageview = (ImageView) view.findViewById(R.id.thumbnail);
		Button button = (Button) view.findViewById(R.id.action_button);
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		float f = displaymetrics.scaledDensity;
		// Width is screen width minus 20 scaled pixels over three columns, and cover height is
		// that width times the screen ratio.
		double i = (20F * f) + 0.5D;
		int j = (int) ((Utils.getScreenWidth(context) - i) / 3D);
		int k = (int) (j * Utils.getScreenRatio(context));
		framelayout1.getLayoutParams().height = k;
		// Component cells hide the button and keep the caption frame's layout height; theme cells
		// extend it by the subtitle height.
		if (mode != -1) {
			button.setVisibility(View.GONE);
		} else {
			int l = context.getResources().getDimensionPixelSize(
					R.dimen.pull_grid_item_subtitle_h);
			framelayout.getLayoutParams().height = k + l;
		}
		if (coverClickListenerRef.get() != null)
			imageview
					.setOnClickListener((android.view.View.OnClickListener) coverClickListenerRef
							.get());
		if (clickListenerRef.get() != null)
			button.setOnClickListener((android.view.View.OnClickListener) clickListenerRef
					.get());
		if (coverLongClickListenerRef.get() != null)
			imageview
					.setOnLongClickListener((android.view.View.OnLongClickListener) coverLongClickListenerRef
							.get());
		// Tracked so clean can release the thumbnail of every inflated cell.
		createdViews.add(view);
		return view;
	}

}
