/*
 * Lets the user pick the weather location from a full-screen layer. A grid of popular cities is
 * loaded off the UI thread from the location DAO, and typing in the search field swaps that grid
 * for a list of matching locations backed by a cursor. Picking an entry from either the grid or
 * the list, or tapping the auto-locate icon, sends a LOCATION_CHANGED_MSG broadcast carrying a
 * location code and name, then asks the ViewManager to close the layer. A touch released outside
 * the inner panel also closes it. Child views are found only in onFinishInflate, and
 * setViewManager has to be called before any selection or openSetLocationLayer(String), because
 * those paths use mViewManager without a null check.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.logic.ViewManager;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetLocationLayer extends FrameLayout implements
		AdapterView.OnItemClickListener, TextWatcher {
	private EditText mSearch;
	private ListView mSearchList;
	private ImageButton mBack;

	private TextView mSearchFail;
	private ImageView mAutoLoc;
	public static final String LOCATION_CHANGED_MSG = "location_changed_message";
	private InputMethodManager imm;
	private TransparentCityCursorAdapter cityCursorAdapter;
	private Cursor mSearchCursor;
	TransparentPopularCityAdapter popularListAdapter;
	ViewManager mViewManager;
	GridView mCityList;
	Context mContext;
	/**
	 * Shared with the grid adapter built in loadPopularCities and refilled on each load.
	 */
	List popularCities = new ArrayList();
	/**
	 * Reused by onTouchEvent so that each touch does not allocate a new Rect.
	 */
	private Rect mRectTemp;

	private FrameLayout fl_setlocation;
	private LinearLayout ll_setlocation;
	private RelativeLayout city_relativeLayout;
	private ImageView iv_location; // 自动定位
	private TextView tv_city;
	private String city;
	private Rect rect;

	public SetLocationLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mRectTemp = new Rect();
		mContext = context;
	}

	public SetLocationLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRectTemp = new Rect();
		mContext = context;
	}

	public SetLocationLayer(Context context) {
		super(context);
		mRectTemp = new Rect();
		mContext = context;
	}

	/**
	 * Joins one "column like 'name'" clause per name with OR: names {"A","B"} give "col like 'A'
	 * OR col like 'B'", and an empty array gives an empty string. With no wildcards, each clause
	 * matches a whole name.
	 */
	private String buildLocationOrCondition(String columnName, String[] names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (sb.length() > 0)
				sb.append(" OR ");
			sb.append(columnName).append(" like '").append(name).append("'");
		}
		return sb.toString();
	}

	/**
	 * Hides the keyboard only when the input method manager exists and reports active. It reads
	 * mSearch, so it relies on onFinishInflate having run.
	 */
	final void closeImm() {
		if ((this.imm == null) || (!this.imm.isActive()))
			return;
		this.imm.hideSoftInputFromWindow(this.mSearch.getWindowToken(), 2);
	}

	private void loadPopularCities() {
		// Cleared first so that repeated loads from openSetLocationLayer(String) do not add the
		// same cities twice.
		this.popularCities.clear();
		final String[] locations = getResources().getStringArray(
				R.array.popular_cities_array);
		final String condition = buildLocationOrCondition(
				Utils.getLocationColumnName(), locations);
		new AsyncTask<Void, Void, List>() {
			@Override
			protected List doInBackground(Void... params) {
				return DaoFactory.getLocationDao(mContext).getByCondition(
						condition);
			}

			@Override
			protected void onPostExecute(List result) {
				Map tempIndex = new HashMap();
				// Indexes the returned rows by name, so the grid can follow the order of the
				// resource array rather than the order of the query result.
				for (ContentValues values : (List<ContentValues>) result) {
					String locationCode = values.getAsString("locationCode");
					String locationName = values
							.getAsString(Utils.getLocationColumnName());
					tempIndex.put(locationName, locationCode);
				}
				// Each array entry is looked up by name. Entries with no matching row are skipped,
				// so the grid can hold fewer cities than the array.
				for (String locationCode : locations) {
					if (tempIndex.containsKey(locationCode)) {
						City city = new City(locationCode,
								(String) tempIndex.get(locationCode));
						popularCities.add(city);
					}
				}
				popularListAdapter = new TransparentPopularCityAdapter(
						mContext, 0, popularCities);
				mCityList.setAdapter(popularListAdapter);
				super.onPostExecute(result);
			}

		}.execute(new Void[0]);
	}

	/**
	 * Runs on every text change. Non-empty text hides the popular grid and the current-city row
	 * and queries the DAO, while empty text restores them and hides the search views.
	 */
	private void refreshAdapter(CharSequence search) {
		Cursor cursor = null;
		String filter = search.toString();
		if (!filter.isEmpty()) {
			mCityList.setVisibility(View.GONE);
			mSearchFail.setVisibility(View.GONE);
			mSearchList.setVisibility(View.VISIBLE);
			city_relativeLayout.setVisibility(View.INVISIBLE);

			// escape quotes so the search text stays inside the SQL literal
			String escaped = filter.replace("'", "''");
			String condition = "";
			String order = "";

			// if the search text is english alpha,
			// then query locationNamePinYin and locationNameInitials
			if (Utils.isEnglish()) {
				// In English, the text may match anywhere in locationNameEn, and no order is
				// given.
				condition = "locationNameEn LIKE '%" + escaped + "%'";
			} else if (Utils.isAlpha(filter)) {
				// Alphabetic text outside English is matched as a prefix of pinyin or initials:
				// "bj" gives "locationNamePinYin LIKE 'bj%' OR locationNameInitials LIKE 'bj%'".
				condition = "locationNamePinYin LIKE '" + escaped + "%' "
						+ "OR locationNameInitials LIKE '" + escaped + "%'";
				order = "locationNamePinYin ASC";
			} else {
				// Any other text must appear somewhere in locationName, and results are sorted by
				// pinyin as in the branch above.
				condition = "locationName LIKE '%" + escaped + "%'";
				order = "locationNamePinYin ASC";
			}
			cursor = DaoFactory.getLocationDao(this.mContext).get(condition,
					order);

			// When there is no result, the failure tip replaces the list, and mSearchCursor is
			// left as it is.
			if ((cursor == null) || (cursor.getCount() <= 0)) {
				if (cursor != null)
					cursor.close();
				mSearchList.setVisibility(View.GONE);
				mSearchFail.setVisibility(View.VISIBLE);
			} else {
				int layoutId = R.layout.list_item;
				// With empty from and to arrays, SimpleCursorAdapter binds no columns itself;
				// TransparentCityCursorAdapter.bindView fills each row.
				String[] from = new String[] {};
				int[] to = new int[] {};
				cityCursorAdapter = new TransparentCityCursorAdapter(
						this.mContext, layoutId, cursor, from, to);
				mSearchList.setAdapter(cityCursorAdapter);
				// The old cursor is closed only after the new adapter is set, so the list never
				// holds a closed cursor.
				if (mSearchCursor != null)
					mSearchCursor.close();
				mSearchCursor = cursor;
				mSearchList.setVisibility(View.VISIBLE);
			}
		} else {
			mCityList.setVisibility(View.VISIBLE);
			mSearchList.setVisibility(View.GONE);
			mSearchFail.setVisibility(View.GONE);
			city_relativeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Packs the code and name into a bundle under "location_update" and limits delivery to one
	 * package. It then closes the layer through the view manager, which must already be set.
	 */
	final void sendLocationUpdateBroadcast(String locationName,
			String locationCode) {
		Intent intent = new Intent(LOCATION_CHANGED_MSG);
		intent.setPackage("com.calvilor.launcher");
		Bundle locationUpdateBundle = new Bundle();
		locationUpdateBundle.putString("location_code", locationCode);
		locationUpdateBundle.putString("location_name", locationName);
		intent.putExtra("location_update", locationUpdateBundle);
		mContext.sendBroadcast(intent);
		this.mViewManager.closeSetLocationLayer();
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Only asks the view manager to close the weather animation; this layer's own visibility is
	 * not changed here.
	 */
	public void closeSetLocationLayer() {
		this.mViewManager.closeWeatherAnim();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();

		this.imm = ((InputMethodManager) this.mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		fl_setlocation = (FrameLayout) findViewById(R.id.fl_setlocation);
		ll_setlocation = (LinearLayout) findViewById(R.id.ll_setlocation);

		this.mCityList = ((GridView) findViewById(R.id.city_list));
		this.mCityList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> av, View view,
							int i, long l) {
						// The tag is the ViewHolderGridView set by TransparentPopularCityAdapter,
						// and a cell without one is ignored.
						ViewHolderGridView holder = (ViewHolderGridView) view
								.getTag();
						if (holder == null)
							return;
						SetLocationLayer.this.closeImm();
						sendLocationUpdateBroadcast(holder.getLocationName(),
								holder.getLocationCode());
					}
				});
		loadPopularCities();

		this.mSearch = ((EditText) findViewById(R.id.search));
		this.mSearch.addTextChangedListener(this);

		this.mSearchList = ((ListView) findViewById(R.id.search_list));

		this.mSearchList.setOnItemClickListener(this);

		this.mSearchFail = ((TextView) findViewById(R.id.search_fail_tips));
		this.city_relativeLayout = (RelativeLayout) findViewById(R.id.city_relative);
		this.iv_location = (ImageView) findViewById(R.id.iv_loc_location);
		this.iv_location
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						// Sends the fixed code "auto_location" with an empty name in place of a
						// chosen city, using the same keys as sendLocationUpdateBroadcast.
						Intent intent = new Intent(LOCATION_CHANGED_MSG);
						intent.setPackage("com.calvilor.launcher");
						Bundle locationUpdateBundle = new Bundle();
						locationUpdateBundle.putString("location_code",
								"auto_location"); // 这里要注意，需要设定location_code
						locationUpdateBundle.putString("location_name", "");
						intent.putExtra("location_update",
								locationUpdateBundle);
						closeImm();

						mContext.sendBroadcast(intent);
						mViewManager.closeSetLocationLayer();
					}
				});
		this.tv_city = (TextView) findViewById(R.id.tv_location_city);
	}

	/**
	 * Handles search-list clicks. The tag is the ViewHolder from TransparentCityCursorAdapter,
	 * whose name carries the ",parent" suffix added in bindView.
	 */
	public void onItemClick(AdapterView<?> av, View view, int i, long l) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null)
			return;
		closeImm();
		sendLocationUpdateBroadcast(holder.getLocationName(),
				holder.getLocationCode());
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		refreshAdapter(s);
	}

	/**
	 * While visible, consumes every touch so that nothing reaches views underneath. getX/getY are
	 * in this view's coordinates, and getHitRect gives the panel's bounds in the same space, so
	 * they compare directly. ACTION_UP falls through to the default return.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (getVisibility() != View.VISIBLE)
			return false;
		if (this == null)
			return true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (this.ll_setlocation == null)
				return true;
			int x = (int) event.getX();
			int y = (int) event.getY();
			Rect frame = mRectTemp;
			this.ll_setlocation.getHitRect(frame);
			if ((!frame.contains(x, y)) && (getVisibility() == View.VISIBLE)
					&& (this.mViewManager != null)) {
				closeImm();
				mViewManager.closeSetLocationLayer();
			}
		default:
			return true;
		}
	}

	/**
	 * Only shows the layer; nothing is reloaded, and the current-city text is left unchanged.
	 */
	public void openSetLocationLayer() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the no-argument form, this also starts the weather animation, shows the current
	 * city and loads the popular cities again (the first load can run before the city table
	 * exists), so it needs mViewManager and onFinishInflate done.
	 */
	public void openSetLocationLayer(String location) {
		setVisibility(View.VISIBLE);
		loadPopularCities();
		this.mViewManager.startWeatherAnim();
		this.city = location;
		tv_city.setText(location);
	}

	/**
	 * Needed before any selection or openSetLocationLayer(String); only onTouchEvent tolerates a
	 * null manager.
	 */
	public void setViewManager(ViewManager manager) {
		this.mViewManager = manager;
	}
}
