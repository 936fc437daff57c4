/*
 * Lets the user pick the weather location from a grid of popular cities, from search results, or
 * by asking for automatic location. On resume, the grid is rebuilt by matching a string array of
 * city names against the location table. Each text change re-runs the search and switches between
 * the grid, a result list and a no-match message. A tap on an item or on the auto-location button
 * broadcasts LOCATION_CHANGED_MSG within this app's package, with a bundle holding the location
 * code and name, and then closes the activity.
 */
package com.calvilor.launcher.ui.widget.baidu.weather.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.weather.dao.DaoFactory;
import com.calvilor.launcher.ui.widget.baidu.weather.domain.City;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.MyLogger;
import com.calvilor.launcher.ui.widget.baidu.weather.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetLocationActivity extends Activity implements TextWatcher, OnItemClickListener {

	private static MyLogger logger = MyLogger.getLogger(SetLocationActivity.class.getName());
	/**
	 * The message which indicate the location has been changed.
	 * */
	public static final String LOCATION_CHANGED_MSG = "location_changed_message";
	
	private ListView mSearchList;
	private TextView mSearchFail;
	private EditText mSearch;
	private GridView mCityList;
	private ImageView mAutoLoc;
	private ImageButton mBack;
    private CityCursorAdapter cityCursorAdapter;
    private List popularCities = new ArrayList();
	private PopularCityAdapter popularListAdapter;
	
	@Override
	public void onBackPressed() {
		// Back press reports cancel; the item and auto-location paths finish without setting a
		// result.
		setResult(Activity.RESULT_CANCELED, new Intent());
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_location);
		
		// initialize UI components
		mCityList = (GridView)findViewById(R.id.city_list);
		mCityList.setOnItemClickListener(this);
		
		mSearch = (EditText)findViewById(R.id.search);
		mSearch.addTextChangedListener(this);
		
		mSearchList = (ListView)findViewById(R.id.search_list);
		mSearchList.setOnItemClickListener(this);
		
		mSearchFail = (TextView)findViewById(R.id.search_fail);
		
		mAutoLoc = (ImageView)findViewById(R.id.auto_location);
		mAutoLoc.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same broadcast as sendLocationUpdateBroadcast, except the code is the marker
				// auto_location and the name is empty.
				Intent i = new Intent(LOCATION_CHANGED_MSG);
				i.setPackage("com.calvilor.launcher");
				Bundle bundle = new Bundle();
				bundle.putString("location_code", "auto_location");
				bundle.putString("location_name", "");
				i.putExtra("location_update", bundle);
				sendBroadcast(i);
				finish();
			}
		});
		
		mBack = (ImageButton)findViewById(R.id.back);
		mBack.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reloaded on every resume, not only on create, so the grid is rebuilt each time the
		// activity returns to the front.
		loadPopularCities();
	}
	
	/**
	 * Joins one LIKE test per value with OR: column c with values A and B gives c like 'A' OR c
	 * like 'B'. Without wildcards, each test matches the whole value. An empty array gives an
	 * empty string.
	 */
	private String buildLocationOrCondition(String colName, String[] vals){
		StringBuilder sb = new StringBuilder();
		for(String v : vals){
			if(sb.length() > 0){
				sb.append(" OR ");
			}
			sb.append(colName);
			sb.append(" like '");
			sb.append(v);
			sb.append("'");
		}
		return sb.toString();
	}
	
	private void loadPopularCities(){
		popularCities.clear();

		String colName = Utils.getLocationColumnName();
		String[] popularCityNames = getResources().getStringArray(R.array.popular_cities);
		String condition = buildLocationOrCondition(colName, popularCityNames);
		List cities = DaoFactory.getLocationDao(this).getByCondition(condition);
		
		// cityName -> code
		HashMap<String, String> nameCodeMap = new HashMap<String, String>();  
		// If two rows share a name, the last row's code wins.
		for(ContentValues cv : (List<ContentValues>) cities){
			String code = cv.getAsString("locationCode");
			String name = cv.getAsString(Utils.getLocationColumnName());
			nameCodeMap.put(name, code);
		}
		
		// Walking the resource array instead of the query result keeps the grid in the array's
		// order and drops names with no matching row.
		for(String name : popularCityNames){
			if(nameCodeMap.containsKey(name)){
				City city = new City(name, nameCodeMap.get(name));
				popularCities.add(city);
			}
		}
		
		popularListAdapter = new PopularCityAdapter(this, 0, popularCities);
		mCityList.setAdapter(popularListAdapter);
	}
	
	private void refreshAdapter(CharSequence str){
		String word = str.toString();
		// Empty text restores the popular-city grid and hides both search views.
		if(!word.isEmpty()){
			mCityList.setVisibility(View.GONE);
			mSearchFail.setVisibility(View.GONE);
			mSearchList.setVisibility(View.VISIBLE);
			
			// escape quotes so the input stays inside the SQL string literal
			String escaped = word.replace("'", "''");
			String whereClause = "";
			String orderby = "";
			{
				// In English, the text is matched anywhere in the English name. Otherwise,
				// letters-only text must be a prefix of the pinyin or the initials, so ab finds
				// names whose pinyin or initials start with ab. Any other text is matched anywhere
				// in the native name, and results are ordered by pinyin.
				if(Utils.isEnglish())
					whereClause = "locationNameEn LIKE '%" + escaped + "%'";
				else{
					if(Utils.isAlpha(word)){
						whereClause = "locationNamePinYin LIKE '" + escaped + "%' OR locationNameInitials LIKE '" + escaped + "%'";
					}else{
						whereClause = "locationName LIKE '%" + escaped + "%'";
					}
					orderby = "locationNamePinYin ASC";
				}
			}
			Cursor matchedCities = DaoFactory.getLocationDao(this).get(whereClause, orderby);
			
			// A non-empty cursor is handed to the activity to manage for the life of the adapter.
			// A null result shows the no-match message; an empty cursor is also closed here first.
			if(matchedCities != null && matchedCities.getCount() > 0){
				startManagingCursor(matchedCities);
				cityCursorAdapter = new CityCursorAdapter(this, R.layout.city_item, matchedCities,
						new String[]{}, new int[]{});
				mSearchList.setAdapter(cityCursorAdapter);
				mSearchList.setVisibility(View.VISIBLE);
			}else{
				if (matchedCities != null)
					matchedCities.close();
				mSearchList.setVisibility(View.GONE);
				mSearchFail.setVisibility(View.VISIBLE);
			}
		}else{
			mCityList.setVisibility(View.VISIBLE);
			mSearchList.setVisibility(View.GONE);
			mSearchFail.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		refreshAdapter(s);
	}

	/**
	 * Update the location by sending broadcast
	 * */
	private void sendLocationUpdateBroadcast(String locationName, String locationCode){
		// setPackage limits delivery to receivers in that package. The code and name are nested in
		// a bundle under location_update.
		Intent i = new Intent(LOCATION_CHANGED_MSG);
		i.setPackage("com.calvilor.launcher");
		Bundle bundle = new Bundle();
		bundle.putString("location_code", locationCode);
		bundle.putString("location_name", locationName);
		i.putExtra("location_update", bundle);
		sendBroadcast(i);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The name and code are read from the tapped view's ViewHolder tag; a view without one is
		// ignored.
		ViewHolder holder = (ViewHolder)view.getTag();
		if(holder != null){
			 Log.d("###", "onItemClick,locationName=" + holder.getLocationName() + ",code=" + holder.getLocationCode());
			 sendLocationUpdateBroadcast(holder.getLocationName(), holder.getLocationCode());
		}
	}
}
