/*
 * An overlay form of the location picker: a FrameLayout inflated from XML that wires its views in
 * onFinishInflate. It fills a popular-city grid from a background query and searches the location
 * database as the user types. A pick from the grid, the result list or the auto-location icon
 * hides the soft keyboard, sends a broadcast limited to this package, and asks the
 * WidgetLayerManager to close the layer. A tap released outside the inner panel also closes it.
 * mContext, set by each constructor, serves the database, the keyboard service and broadcasts.
 */
package com.calvilor.launcher.widget.weather.ui;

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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.widget.WidgetLayerManager;
import com.calvilor.launcher.widget.weather.City;
import com.calvilor.launcher.widget.weather.DaoFactory;
import com.calvilor.launcher.widget.weather.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SetLocationLayer extends FrameLayout implements TextWatcher, OnItemClickListener{

    /**
     * Same action string as the activity's constant, so receivers get identical extras from either
     * picker.
     */
    public static final String LOCATION_CHANGED_MSG = "location_changed_message";
    
    private FrameLayout fl_setlocation;
    private LinearLayout ll_setlocation;
    
    private TransparentCityCursorAdapter cityCursorAdapter;
    
    GridView mCityList;
    
    private EditText mSearch;
    
    private ListView mSearchList;

    private TextView mSearchFail;
    
    private ImageView mAutoLoc;
    
    private ImageView iv_location;
    
    private TextView tv_city;
    
    private ImageButton mBack;
    
    private RelativeLayout city_relativeLayout ;
    
     private String city;
     
     /**
      * Set through setWidgetLayerManager; each pick calls it without a null check, so it must be
      * set before the layer is used.
      */
     WidgetLayerManager mLayerManager;
     
     private Rect rect;
     
     /**
      * Obtained in onFinishInflate; until then closeImm does nothing.
      */
     private InputMethodManager imm;
     
     
     
     public SetLocationLayer(Context context) {
 		super(context);
 		this.mContext = context;
     }

     public SetLocationLayer(Context context, AttributeSet attrs) {
 		super(context, attrs);
 		this.mContext = context;
     }
     
     public SetLocationLayer(Context context, AttributeSet attrs, int defStyle) {
 		super(context, attrs, defStyle);
 		this.mContext = context;
     }     
     
    /**
     * Builds one exact-pattern like term per value, joined by OR. For example, ["A","B"] on column
     * n gives n like 'A' OR n like 'B'; an empty array gives an empty string.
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
    
    /**
     * Hides the keyboard tied to the search field's window, but only when the input method manager
     * reports an active view. It is called before each close so the keyboard does not outlive the
     * layer.
     */
    final void closeImm(){
        if(imm != null && imm.isActive()){
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    TransparentPopularCityAdapter popularListAdapter;
    
    /**
     * Reused by every load and cleared before each query, so repeated loads do not duplicate
     * cities.
     */
    List popularCities = new ArrayList();
    
    /**
     * The list is cleared at once but refilled only in onPostExecute, so the grid keeps its old
     * adapter until the background query returns.
     */
    private void loadPopularCities() {
        popularCities.clear();
        
        // Final so the anonymous task can read them after this method returns.
        final String[] cities = getResources().getStringArray(R.array.pop_city);
        final String condition = buildLocationOrCondition(Utils.getLocationColumnName(), cities);
        
        new AsyncTask<Void, Void, List>(){

			@Override
			protected List doInBackground(Void... params) {
				// Only the database query runs off the main thread; the mapping and adapter swap
				// below run on it.
				return DaoFactory.getLocationDao(mContext).getByCondition(condition);
			}
			
			@Override
	        protected void onPostExecute(List result) {
				
				  // Name-to-code map; a repeated name keeps the last code.
				  Map cityNames = new HashMap();
		            for (Iterator iter = result.iterator(); iter.hasNext();) {
		                ContentValues vlaue = (ContentValues) iter.next();
		                String code = vlaue.getAsString("locationCode");
		                String name = vlaue.getAsString(Utils.getLocationColumnName());
		                cityNames.put(name, code);
		            }

		            // Follows the resource order and skips names with no database row.
		            for (int i = 0; i < cities.length; i++) {
		                String city = cities[i];
		                if (cityNames.containsKey(city)) {
		                    City cd = new City(city, (String) cityNames.get(city));
		                    popularCities.add(cd);
		                }
		            }
		            
		            popularListAdapter = new TransparentPopularCityAdapter(mContext, 0, popularCities);
		           
		            mCityList.setAdapter(popularListAdapter);
				super.onPostExecute(result);
			}
		}.execute();
        
    }

    @Override
    public void afterTextChanged(Editable sequence) {
    }


    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }


   

    @Override
    protected void onFinishInflate() {
    	
    	super.onFinishInflate();
    	// Must come before the listeners below, since each pick calls closeImm.
    	imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    	
    	fl_setlocation = (FrameLayout)findViewById(R.id.fl_setlocation);
    	
    	ll_setlocation = (LinearLayout)findViewById(R.id.ll_setlocation);
        
        mCityList = (GridView)findViewById(R.id.city_list);
        // Grid cells carry ViewHolderGridView tags rather than ViewHolder, so the grid gets its
        // own listener instead of this class's onItemClick.
        mCityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {
				ViewHolderGridView vh = (ViewHolderGridView)view.getTag();
				if (vh != null) {
					 closeImm();
			         sendLocationUpdateBroadcast(vh.getLocationName(), vh.getLocationCode());
			    }
			}
		});
        
        // Runs after mCityList is found, because onPostExecute sets the grid's adapter.
        loadPopularCities();
        
        mSearch = (EditText)findViewById(R.id.search);
        mSearch.addTextChangedListener(this);
        
        mSearchList = (ListView)findViewById(R.id.search_list);
        mSearchList.setOnItemClickListener(this);
        
        mSearchFail = (TextView)findViewById(R.id.search_fail);
        city_relativeLayout = (RelativeLayout)findViewById(R.id.city_relativeLayout);
        iv_location = (ImageView)findViewById(R.id.iv_location);
        iv_location.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SetLocationLayer.LOCATION_CHANGED_MSG);
				intent.setPackage(mContext.getPackageName());
				Bundle bundle = new Bundle();
				// The fixed code "auto_location" with an empty name stands in for a chosen city.
				bundle.putString("location_code", "auto_location");
				bundle.putString("location_name", "");
				intent.putExtra("location_update", bundle);
				closeImm();
				mContext.sendBroadcast(intent);
				mLayerManager.closeSetLocationLayer();
			}
		});
        tv_city = (TextView)findViewById(R.id.tv_city);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Search rows are tagged with ViewHolder by TransparentCityCursorAdapter; an untagged row
        // is ignored.
        ViewHolder vh = (ViewHolder)view.getTag();
        if (vh != null) {
            closeImm();
            sendLocationUpdateBroadcast(vh.getLocationName(), vh.getLocationCode());
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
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
            // INVISIBLE keeps this block's space in the layout while results show; it returns when
            // the text is emptied.
            city_relativeLayout.setVisibility(View.INVISIBLE);
            
            
            order = "";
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
                
            // The cursor is not managed here; the replaced adapter's cursor is closed when a new adapter takes over.
            c = DaoFactory.getLocationDao(mContext).get(where, order);
            
            if (c != null && c.getCount() > 0) {
                if (cityCursorAdapter != null) {
                    cityCursorAdapter.changeCursor(null);
                }
                cityCursorAdapter = new TransparentCityCursorAdapter(mContext, R.layout.transparent_location_leaf, c, new String[]{}, new int[]{});
                mSearchList.setAdapter(cityCursorAdapter);
                mSearchList.setVisibility(View.VISIBLE);
            } else {
                if (c != null) {
                    // An empty cursor is closed since no adapter will own it; the previous adapter
                    // stays set on the hidden list.
                    c.close();
                }
                mSearchList.setVisibility(View.GONE);
                mSearchFail.setVisibility(View.VISIBLE);
            }
        } else {
        	mCityList.setVisibility(View.VISIBLE);
        	mSearchList.setVisibility(View.GONE);
            mSearchFail.setVisibility(View.GONE);
            city_relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    final void sendLocationUpdateBroadcast(String locationName, String locationCode) {
        Intent intent = new Intent(LOCATION_CHANGED_MSG);
        // setPackage limits delivery to this app's package.
        intent.setPackage(mContext.getPackageName());

        Bundle bundle = new Bundle();
        bundle.putString("location_code", locationCode);
        bundle.putString("location_name", locationName);

        intent.putExtra("location_update", bundle);
        
        mContext.sendBroadcast(intent);
        mLayerManager.closeSetLocationLayer();
        
    }

    Context mContext;
    
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// A hidden layer lets touches pass through.
		if(getVisibility() != View.VISIBLE){
			return false;
		}
		
		if(this == null){
			return true;
		}
		// Only the release is tested, so a tap that ends outside the inner panel closes the layer.
		// While visible the method returns true for every event, so touches never reach views
		// beneath it.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (ll_setlocation == null) {
				return true;
			} else {
				// getHitRect gives the panel's bounds in this layout's coordinates, the same space
				// as getX and getY here.
				ll_setlocation.getHitRect(mRectTemp);
				if (!mRectTemp.contains(x, y)) {
					
					if(getVisibility() == View.VISIBLE && mLayerManager != null){
						closeImm();
						mLayerManager.closeSetLocationLayer();
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Needs onFinishInflate to have run, because tv_city is found there.
	 */
	public void setCity(String city){
		this.city = city;
		tv_city.setText(city);
	}

	/**
	 * Reused on every touch instead of allocating a Rect per event.
	 */
	private Rect mRectTemp = new Rect();

	

	public void setWidgetLayerManager(WidgetLayerManager layerManager) {
		this.mLayerManager = layerManager;
	}

}
