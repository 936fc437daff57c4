/*
 * Lets the user pick a weather location from a grid of popular cities or by typing in a search
 * box, then announces the pick as a broadcast limited to this package and finishes. Each resume
 * rebuilds the grid by matching a string-array resource against the location database. Each
 * keystroke reruns a LIKE query and switches between the grid, a result list and a no-match
 * message. Both lists share one click handler that reads the name and code from the row's
 * ViewHolder tag.
 */
package com.calvilor.launcher.widget.weather.ui;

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

import com.calvilor.launcher.widget.weather.City;
import com.calvilor.launcher.widget.weather.DaoFactory;
import com.calvilor.launcher.widget.weather.MyLogger;
import com.calvilor.launcher.widget.weather.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SetLocationActivity extends Activity implements
        TextWatcher, OnItemClickListener {
    /**
     * Action of the broadcast sent on a pick; its extras hold a Bundle under "location_update"
     * with "location_code" and "location_name" strings.
     */
    public static final String LOCATION_CHANGED_MSG = "location_changed_message";
	
    private static MyLogger logger = MyLogger.getLogger(SetLocationActivity.class.getName());
	
    private CityCursorAdapter cityCursorAdapter;
    
    private GridView mCityList;
    
    private EditText mSearch;
    
    private ListView mSearchList;

    private TextView mSearchFail;
    
    private ImageView mAutoLoc;
    
    private ImageButton mBack;

    @Override
    public void afterTextChanged(Editable sequence) {
    }

    /**
     * Builds one exact-pattern like term per value, joined by OR. For example, column n with
     * ["A","B"] gives n like 'A' OR n like 'B'; an empty array yields an empty string.
     */
    private String buildLocationOrCondition(String colName, String[] conditionValues) {
        StringBuilder sb = new StringBuilder();
        
        for (String valStr : conditionValues) {
            if (sb.length() > 0) {
                sb.append(" OR ");
            }
            
            sb.append(colName);
            sb.append(" like '");
            sb.append(valStr);
            sb.append("'");
        }
        
        return sb.toString();
    } 

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onBackPressed() {
        // Reports a cancelled result with an empty Intent before the default handling finishes the
        // activity.
        setResult(RESULT_CANCELED, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.location);
        
        mCityList = (GridView)findViewById(R.id.city_list);
        mCityList.setOnItemClickListener(this);
        
        
        mSearch = (EditText)findViewById(R.id.search);
        mSearch.addTextChangedListener(this);
        
        mSearchList = (ListView)findViewById(R.id.search_list);
        mSearchList.setOnItemClickListener(this);
        
        mSearchFail = (TextView)findViewById(R.id.search_fail);
        
        mAutoLoc = (ImageView)findViewById(R.id.autoLoc);
        
        mAutoLoc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetLocationActivity.LOCATION_CHANGED_MSG);
				intent.setPackage(getPackageName());
				Bundle bundle = new Bundle();
				// Sends the fixed code "auto_location" with an empty name in place of a real city,
				// then closes the screen.
				bundle.putString("location_code", "auto_location");
				bundle.putString("location_name", "");
				intent.putExtra("location_update", bundle);
				sendBroadcast(intent);
				finish();
			}
		});
        
        mBack = (ImageButton)findViewById(R.id.back_btn);
        mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows in both lists are read through a ViewHolder tag holding the name and code; a row
        // with no tag is ignored.
        ViewHolder vh = (ViewHolder)view.getTag();
        if (vh != null) {
            Log.d("###", "onItemClick,locationName=" + vh.getLocationName() + ",code=" +vh.getLocationCode());
            
            sendLocationUpdateBroadcast(vh.getLocationName(), vh.getLocationCode());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Runs on every resume rather than once in onCreate, so the grid is refreshed each time
        // the screen returns.
        loadPopularCities();
    }
    private PopularCityAdapter popularListAdapter;
    
    /**
     * Backs the grid adapter and is reused across loads; loadPopularCities clears it first so
     * entries do not pile up on repeated resumes.
     */
    private List popularCities = new ArrayList();
    
    private void loadPopularCities() {
        popularCities.clear();
        
        String[] cities = getResources().getStringArray(R.array.pop_city);
        String condition = buildLocationOrCondition(Utils.getLocationColumnName(), cities);
        
        List contentList = DaoFactory.getLocationDao(this).getByCondition(condition);
        
        // Maps display name to location code; if two rows share a name, the later one wins.
        Map cityNames = new HashMap();
        for (Iterator iter = contentList.iterator(); iter.hasNext();) {
            ContentValues vlaue = (ContentValues) iter.next();
            String code = vlaue.getAsString("locationCode");
            String name = vlaue.getAsString(Utils.getLocationColumnName());
            cityNames.put(name, code);
        }

        // Iterates the resource array, not the query result, so the grid keeps the resource order
        // and drops names the database lacks.
        for (int i = 0; i < cities.length; i++) {
            String city = cities[i];
            if (cityNames.containsKey(city)) {
                City cd = new City(city, (String) cityNames.get(city));
                popularCities.add(cd);
            }
        }
        
        popularListAdapter = new PopularCityAdapter(this, 0, popularCities);
        
        mCityList.setAdapter(popularListAdapter);
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Runs on every edit, including one that empties the field, which brings the grid back.
        refreshAdapter(sequence);
    }

    private void refreshAdapter(CharSequence sequence) {
        String city = sequence.toString();
        // Quotes are doubled so the search text stays inside the SQL literal
        String escapedCity = city.replace("'", "''");
        String where = null;
        String order = null;
        Cursor c = null;
        if (!city.isEmpty()) {
            mCityList.setVisibility(View.GONE);
            mSearchFail.setVisibility(View.GONE);
            mSearchList.setVisibility(View.VISIBLE);
            
            order = "";
            // English locales match anywhere in the English name and leave the order empty.
            // Otherwise, text that Utils.isAlpha accepts matches the start of the pinyin or
            // initials column, other text matches anywhere in the native name, and results sort by
            // pinyin.
            if (Utils.isEnglish()) {
                where = "locationNameEn" + " LIKE '%" + escapedCity + "%'";
            } else {
                if (Utils.isAlpha(city)) {
                    where = "locationNamePinYin" + " LIKE '" + escapedCity + "%'" + " OR " + "locationNameInitials" + " LIKE '" + escapedCity + "%'";
                } else {
                    where = "locationName" + " LIKE '%" + escapedCity + "%'";
                }
                
                order = "locationNamePinYin" + " ASC"; 
            }
                
            c = DaoFactory.getLocationDao(this).get(where, order);
            
            if (c != null && c.getCount() > 0) {
                // startManagingCursor hands the cursor's lifecycle to the activity, which closes
                // it as the activity goes away.
                startManagingCursor(c);
                cityCursorAdapter = new CityCursorAdapter(this, R.layout.leaf, c, new String[]{}, new int[]{});
                mSearchList.setAdapter(cityCursorAdapter);
                mSearchList.setVisibility(View.VISIBLE);
            } else {
                if (c != null) {
                    // A cursor with no rows is closed here because no adapter takes ownership of
                    // it.
                    c.close();
                }
                mSearchList.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.VISIBLE);
            }
        } else {
            mCityList.setVisibility(View.VISIBLE);
            mSearchList.setVisibility(View.GONE);
            mSearchFail.setVisibility(View.GONE);
        }
    }

    private void sendLocationUpdateBroadcast(String locationName, String locationCode) {
        Intent intent = new Intent(LOCATION_CHANGED_MSG);
        // setPackage limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());

        Bundle bundle = new Bundle();
        bundle.putString("location_code", locationCode);
        bundle.putString("location_name", locationName);

        intent.putExtra("location_update", bundle);

        sendBroadcast(intent);
        finish();
    }
}
