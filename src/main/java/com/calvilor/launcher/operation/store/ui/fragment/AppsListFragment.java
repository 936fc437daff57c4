/*
 * Shows one store list, optionally with a banner pager above it, and keeps download states in each
 * row current. Data is loaded either from a cached config file, when it exists and its request
 * time has not run out, or through AppsListDataTask and BannerDataTask. Results are passed back as
 * message codes to AppsListHandler on uiHandler, which drives showAppList and the refreshes. While
 * the fragment is resumed it observes AppDownloadManager; onNotify and TaskLoader feed the
 * handler, and refreshItemStates copies task state onto the list items. setBaseData must be called
 * before any load, because the loads read the URLs, cache names and ids it sets.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.appdownload.DownloadTask;
import com.calvilor.launcher.operation.appdownload.IDownloadObserver;
import com.calvilor.launcher.operation.tools.UpdateAppDownloadList;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.operation.utils.Utils;
import com.calvilor.launcher.utils.LogEx;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppsListFragment extends Fragment implements IDownloadObserver{

	ViewPager bannerPager;
	ViewGroup listContainer;
	ListView appList;

	BannerPagerAdapter bannerAdapter;
    AppsListAdapter adapter;
    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    private Button retryButton;

	AppDownloadManager downloadManager;
	/**
	 * Both lists are raw ArrayLists that are cast to AppDownloadItem when used; appItems is handed
	 * to the adapter by reference.
	 */
	ArrayList bannerItems;
	ArrayList appItems;
	BitmapManager bitmapManager;
	String listUrl;
	int listId;
	String bannerUrl;
	int bannerId;
	String listCacheName;
	String bannerCacheName;

	int visibleBannerCount = 3;
	/**
	 * Every load result, banner tick and download notification is passed through this handler,
	 * using what codes 100–104 and 1010.
	 */
	Handler uiHandler = new AppsListHandler(this);

	/**
	 * Both load methods reset this to false when they start.
	 */
	boolean loading = false;
	int bannerDelay = 500;

	UpdateAppDownloadList appListUpdater = new AppListUpdater(this);
	UpdateAppDownloadList bannerListUpdater = new BannerListUpdater(this);
	
	public void setBaseData(String listUrl, String listCacheName,
			String bannerUrl, String bannerCacheName, int listId, int bannerId) {
		this.listUrl = listUrl;
		this.listCacheName = listCacheName;
		this.bannerCacheName = bannerCacheName;
		this.bannerUrl = bannerUrl;
		this.listId = listId;
		this.bannerId = bannerId;
	}
	
	/**
	 * Returns -1 for null input or malformed JSON, and 0 when the key is missing, because optInt
	 * falls back to 0. For example, {"statuscode":200} gives 200.
	 */
	public static int parseStatusCode(String jsonString) {
		int result = -1;

		if (jsonString != null) {
			try {
				JSONObject json = new JSONObject(jsonString);
				result = json.optInt("statuscode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * TaskLoader runs off the UI thread and reports back through uiHandler.
	 */
	final void loadTaskList() {
		new Thread(new TaskLoader(this)).start();
	}
	
	/**
	 * The delay is always 3000 ms; the time value only travels in arg1 for the handler to read.
	 */
	void scheduleRefresh(int time) {
		Message refresh = uiHandler.obtainMessage();
		refresh.what = 103;
		refresh.arg1 = time;
		uiHandler.sendMessageDelayed(refresh, 3000);
	}
	
	/**
	 * Hides the loading, error and list views, then shows the one passed in; this keeps exactly
	 * one of these three visible.
	 */
	void showOnly(View view) {
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		appList.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}
	
	final void bindItemClick(View v, AppDownloadItem item) {
		v.setOnClickListener(new BannerClickListener(this , item));
	}

	void showAppList() {
		showOnly(appList);
		appList.setEnabled(true);
		// A new adapter is built on each call and wraps the current appItems. The task list is
		// then reloaded so the rows can pick up download states.
		adapter = new AppsListAdapter(getActivity(), appItems, listContainer);
		loadTaskList();
		appList.setAdapter(adapter);
		appList.setOnItemClickListener(new AppItemClickListener(this));
		if (bannerItems != null && !bannerItems.isEmpty()) {
			bannerPager.setVisibility(View.VISIBLE);
			LayoutInflater inflater = LayoutInflater.from(getActivity());
			ArrayList<View> pages = new ArrayList<View>();
			// Each banner page uses the banner URL with a default placeholder, and falls back to
			// the default drawable when the URL is empty.
			for (AppDownloadItem item : (ArrayList<AppDownloadItem>) bannerItems) {
				View page = inflater.inflate(R.layout.operation_view_pager_item, null);
				ImageView bannerImage = (ImageView) page.findViewById(R.id.image);
				if (!TextUtils.isEmpty(item.getBannerUrl())) {
					bitmapManager.loadBitmap(item.getBannerUrl(), bannerImage,
							BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.store_banner_default));
				} else {
					bannerImage.setImageResource(R.drawable.store_banner_default);
				}
				bindItemClick(page, item);
				((TextView) page.findViewById(R.id.text)).setText(item.getDec());
				pages.add(page);
			}
			// pad the pager with copies of the first banner
			if (pages.size() < 3 && !bannerItems.isEmpty()) {
				AppDownloadItem item = (AppDownloadItem) bannerItems.get(0);
				// The bound is recomputed as pages grow. With one page: i=0 and bound 2 gives 2
				// pages, i=1 and bound 1 gives 3, then i=2 fails against bound 0. With two pages
				// one copy is added, so either way the pager ends with 3 pages.
				for (int i = 0; i <= 3 - pages.size(); i++) {
					View page = inflater.inflate(R.layout.operation_view_pager_item, null);
					ImageView bannerImage = (ImageView) page.findViewById(R.id.image);
					if (!TextUtils.isEmpty(item.getBannerUrl())) {
						bitmapManager.loadBitmap(item.getBannerUrl(), bannerImage,
								BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.store_banner_default));
					} else {
						bannerImage.setImageResource(R.drawable.store_banner_default);
					}
					bindItemClick(page, item);
					((TextView) page.findViewById(R.id.text)).setText(item.getDec());
					pages.add(page);
				}
			}
			bannerAdapter = new BannerPagerAdapter(this, pages);
			bannerPager.setAdapter(bannerAdapter);
			bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
			// Starts the automatic banner cycling, which onPause stops by removing message 103.
			scheduleRefresh(bannerDelay);
		} else {
			bannerPager.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the cache when the file exists and the request time for listId has not run out. A
	 * non-empty cached list posts 104 when a banner is configured and 100 when it is not; an empty
	 * or null list posts 102. Otherwise the list is requested over the network.
	 */
	void loadAppList() {
		loading = false;
		if (Utils.isConfigFileExist(getActivity(), listCacheName)
				&& !SharedPreferencesUtils.isListRequestTimeOut(getActivity(), listId)) {
			LogEx.i("AppsListFragment", "old list data " + listId);
			appItems = appListUpdater.updateListFromConfig(getActivity(), listCacheName, listId);
			if (appItems != null && appItems.size() != 0) {
				if (!TextUtils.isEmpty(bannerCacheName) && !TextUtils.isEmpty(bannerUrl)) {
					uiHandler.sendEmptyMessage(104);
				} else {
					uiHandler.sendEmptyMessage(100);
				}
			} else {
				uiHandler.sendEmptyMessage(102);
			}
		} else {
			// An empty body is POSTed to listUrl; the data task reports back through this
			// fragment.
			new AppsListDataTask(this, "", HttpParam.Method.POST, listUrl).send();
		}
	}

	void loadBannerList() {
		loading = false;
		if (Utils.isConfigFileExist(getActivity(), bannerCacheName)
				&& !SharedPreferencesUtils.isListRequestTimeOut(getActivity(), bannerId)) {
			LogEx.i("AppsListFragment", "old banner data " + bannerId);
			// Banner data read from the cache always posts 100, even when the list is empty;
			// showAppList then hides the pager.
			bannerItems = bannerListUpdater.updateListFromConfig(getActivity(), bannerCacheName, bannerId);
			uiHandler.sendEmptyMessage(100);
		} else {
			new BannerDataTask(this, "", HttpParam.Method.POST, bannerUrl).send();
		}
	}

	/**
	 * For each row, copies state, progress and sizes from the download task that has the same
	 * non-empty request URL. A row with no matching task goes back to state 0, and an installed
	 * package overrides both with state 9. The first matching task wins.
	 */
	void refreshItemStates() {
		if (adapter != null) {
			ArrayList items = adapter.getItems();
			if (items != null && !items.isEmpty()) {
				if (downloadManager != null) {
					ArrayList taskList = downloadManager.getTaskList();
					if (taskList != null) {
						for (AppDownloadItem item : (ArrayList<AppDownloadItem>) items) {
							boolean found = false;
							Iterator iterator = taskList.iterator();
							while (iterator.hasNext()) {
								DownloadTask task = (DownloadTask) iterator.next();
								String requestUrl = item.getRequestUrl();
								AppDownloadItem taskItem = task.getItem();
								if (TextUtils.isEmpty(requestUrl) || !requestUrl.equals(taskItem.getRequestUrl())) {
									continue;
								}
								item.setItemState(taskItem.getItemState());
								item.setProgress(taskItem.getProgress());
								item.setFileTotalSize(taskItem.getFileTotalSize());
								item.setFileDownloadSize(taskItem.getFileDownloadSize());
								found = true;
								break;
							}
							if (!found) {
								item.setItemState(0);
							}
							if (downloadManager.isAppInstallAlready(item.getPackagename()) != null) {
								item.setItemState(9);
							}
						}
					}
				}
				// Runs whenever the adapter has items, even if the download manager or its task
				// list is missing, so the list is redrawn either way.
				adapter.notifyDataSetChanged();
			}
		}
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Uses the application context, so the bitmap manager does not hold onto the activity.
		bitmapManager = BitmapManager.getInstance(getActivity().getApplicationContext());
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	
		View rootView = inflater.inflate(R.layout.applist_fragment, null);
		bannerPager = (ViewPager)rootView.findViewById(R.id.banner_pager);
		listContainer = (ViewGroup) rootView.findViewById(R.id.listcontainer);
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.waitings);
		appList = (ListView) rootView.findViewById(R.id.applist);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
	    retryButton = (Button) rootView.findViewById(R.id.btn_retry);
	    retryButton.setOnClickListener(new RetryClickListener(this));
		showOnly(loadingLayout);
		downloadManager = AppDownloadManager.getInstance(getActivity());
		// When the view is rebuilt and the data is already loaded, posting 100 reuses it instead
		// of starting a load with 101.
		if (appItems == null) {
			uiHandler.sendEmptyMessage(101);
		} else {
			uiHandler.sendEmptyMessage(100);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroy() {
        super.onDestroy();
    	
	}
    
    /**
     * Removing any pending 1010 before sending a new one merges a burst of download notifications
     * into one handler update.
     */
    @Override
    public void onNotify(int action) {
	    uiHandler.removeMessages(1010);
	    uiHandler.sendEmptyMessage(1010);

    }
    @Override
    public void onPause() {
    	// Stops observing and stops banner cycling while paused; onResume restores both.
    	downloadManager.removeObserver(this);
        uiHandler.removeMessages(103);
        super.onPause();
    }
    @Override
    public void onResume() {
    	super.onResume();
        downloadManager.addObserver(this);
        // Cycling restarts only when banners exist; the task list is reloaded each time the
        // fragment resumes.
        if (bannerItems != null&& !bannerItems.isEmpty()) {
			scheduleRefresh(bannerDelay);
		}      
    	loadTaskList();
    }
   
   
}
