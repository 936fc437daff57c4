/*
 * Shows the downloadable font list under a fixed default-font row, keeping each row's state in
 * line with download tasks and fonts on the device. onResume gets the download manager, registers
 * this fragment as an observer and posts message 101. loadFontList either parses the cached list
 * or starts an HTTP request, and the cached path reports through messages 100 (items) and 102
 * (empty). refreshItemStates merges download-task data into the list, and showFontList binds a new
 * adapter. Download events arrive through onNotify as one pending 1010 message, and the observer
 * is removed in onPause.
 */
package com.calvilor.launcher.operation.font;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.HttpParam;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.AppDownloadManager;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.appdownload.IDownloadObserver;
import com.calvilor.launcher.operation.constants.Constants;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.operation.utils.StoreConstants;
import com.calvilor.launcher.operation.utils.Utils;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.StorageUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FontListFragment extends Fragment implements View.OnClickListener, IDownloadObserver {
    // app list
    ArrayList fontItems;
    TitleFontManager titleFontManager;

    // download things
    private AppDownloadManager downloadManager;
    FontItemAdapter adapter;
    private BitmapManager bitmapManager;
    protected String mTTFCachePath;

    //Ui 
    ViewGroup headerContainer;
    LinearLayout loadingLayout;
    ListView fontListView;
    LinearLayout emptyLayout;
    private Button refreshButton;
    private Button defaultFontButton;

    FontDownloadListUpdater listLoader = new FontDownloadListUpdater(this, (byte) 0);
    /**
     * 33, which is Constants.OperationPoint.FONTS. It keys the list-request timeout check and is
     * passed to the parser and the adapter.
     */
    int resourceId = Constants.OperationPoint.FONTS;
    Handler handler = new FontListHandler(this);
    boolean listLoading = false;
    String listUrl = StoreConstants.URL.LIST_FONT_CONFIG_URL;
    /**
     * Names the cached config file that loadFontList checks and parses.
     */
    String resourceName = "font";

    /**
     * Hides the loading, empty and list views and then shows the given view, so only that one of
     * the three stays visible.
     */
    void showOnlyView(View view) {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        fontListView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Returns -1 when the string is null or is not valid JSON, and otherwise the statuscode field.
     * optInt gives 0 when that field is missing. Example: {"statuscode":200} gives 200, and {}
     * gives 0.
     */
    static int parseStatusCode(String dlgStr) {
        int ret = -1;
        if (dlgStr != null) {
            try {
                JSONObject jsonObj = new JSONObject(dlgStr);
                ret = jsonObj.optInt("statuscode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Reloads download tasks from the database first, so getTaskByUrl sees current tasks. An item
     * with a matching task is replaced by the task's own item, after the list's download count,
     * resource type, banners, banner URL and doc id are copied onto it. The rebuilt items go back
     * into the same fontItems object, so anything holding that reference sees the update.
     */
    final void refreshItemStates() {
        downloadManager.getTaskListFromDB();
        ArrayList updateFonts = new ArrayList();
        Iterator it = fontItems.iterator();
        while (it.hasNext()) {
            AppDownloadItem item = (AppDownloadItem) it.next();
            if (downloadManager.getTaskByUrl(item.getRequestUrl()) != null) {
                AppDownloadItem downItem = downloadManager.getTaskByUrl(item.getRequestUrl()).getItem();
                downItem.setDownloadTimes(item.getDownloadTimes());
                downItem.setResourceType(item.getResourceType());
                downItem.setBanners(item.getBanners());
                downItem.setBannerUrl(item.getBannerUrl());
                downItem.setDocId(item.getDocId());
                if (downItem.getResourceType() == Constants.Resource.RESOURCE_FONT) {
                    int state = downItem.getItemState();
                    // the state says the font is there, but its file is missing
                    if (state == 3
                            || state == 11
                            || state == 12) {
                        if (!FontUtil.isFontExist(getActivity(), downItem)) {
                            downItem.setItemState(0);
                            downItem.setItemOperation(0);
                        }
                    }
                }
                item = downItem;
            } else if (item.getResourceType() == Constants.Resource.RESOURCE_FONT) {
                // Without a task, a font in use gets state 12 and a font that only exists on the
                // device gets 11. The in-use check runs first, so a font that is both gets 12, and
                // other items keep their parsed state.
                if (FontUtil.isUsingFont(getActivity(), item)) {
                    item.setItemState(12);
                } else if (FontUtil.isFontExist(getActivity(), item)) {
                    item.setItemState(11);
                }
            }
            // Runs after both branches, so an installed package overrides any earlier state with
            // 9.
            if (downloadManager.isAppInstallAlready(item.getPackagename()) != null) {
                item.setItemState(9);
            }
            updateFonts.add(item);
        }
        fontItems.clear();
        fontItems.addAll(updateFonts);
    }

    /**
     * Builds a fresh adapter on every call. Each item with a non-empty extra has it passed to
     * titleFontManager, which reports back through this fragment's handler.
     */
    void showFontList() {
        showOnlyView(fontListView);
        fontListView.setEnabled(true);
        adapter = new FontItemAdapter(getActivity(), fontItems, headerContainer, resourceId);
        fontListView.setAdapter(adapter);
        Iterator it = fontItems.iterator();
        while (it.hasNext()) {
            AppDownloadItem item = (AppDownloadItem) it.next();
            if (!TextUtils.isEmpty(item.getExtra())) {
                titleFontManager.loadTitleFont(item.getExtra());
            }
        }
        fontListView.setOnItemClickListener(new StoreItemClickListener(this));
    }

    /**
     * Clears listLoading, then uses the cached font config while its request timer for resourceId
     * has not run out. An empty or null parse posts 102, and a non-empty one refreshes item states
     * and posts 100. Otherwise a POST request goes to listUrl.
     */
    void loadFontList() {
        listLoading = false;
        // use the cached list while it has not timed out, else request it again
        if (Utils.isConfigFileExist(getActivity(), resourceName)
                && !SharedPreferencesUtils.isListRequestTimeOut(getActivity(), resourceId)) {
            LogEx.i("FontListFragment", "old list data " + resourceId);
            fontItems = listLoader.updateListFromConfig(getActivity(), resourceName, resourceId);
            if (fontItems != null && fontItems.size() != 0) {
                refreshItemStates();
                handler.sendEmptyMessage(100);
            } else {
                handler.sendEmptyMessage(102);
            }
        } else {
            new FontListHttpTask(this, "", HttpParam.Method.POST, listUrl).send();
        }
    }

    /**
     * Needs the inflated root view. It assigns defaultFontButton, which updateDefaultBottonStatus
     * and onClick both depend on.
     */
    public void initDefaultFontItem(View rootView) {
        View defaultFontItem = rootView.findViewById(R.id.default_container);
        TextView name = (TextView) defaultFontItem.findViewById(R.id.font_title);
        name.setText(R.string.default_system_font);
        TextView desc = (TextView) defaultFontItem.findViewById(R.id.font_desc);
        desc.setText(R.string.default_font_desc);
        defaultFontButton = (Button) rootView.findViewById(R.id.restore_default_button);
        updateDefaultBottonStatus();
    }

    @Override
    public void onClick(View v) {
        // Only the restore button is handled here, and defaults are applied only when the default
        // font is not already in use.
        if (v == defaultFontButton) {
            if (!FontUtil.isUsingDefault(getActivity())) {
                FontUtil.applyDefaults(getActivity());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapManager = BitmapManager.getInstance(getActivity().getApplicationContext());
        mTTFCachePath = StorageUtil.getTTFCachePath();
        // The handler is a field set when the fragment is constructed, so it already exists when
        // it is handed to TitleFontManager here.
        titleFontManager = new TitleFontManager(handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied.
        View v = inflater.inflate(R.layout.font_store_list, null);
        headerContainer = (ViewGroup) v.findViewById(R.id.header_container);
        loadingLayout = (LinearLayout) v.findViewById(R.id.loadingLayout);
        fontListView = (ListView) v.findViewById(R.id.downloadlist);
        emptyLayout = (LinearLayout) v.findViewById(R.id.emptyLayout);
        refreshButton = (Button) v.findViewById(R.id.reloadButton);
        refreshButton.setOnClickListener(new ReloadClickListener(this));
        // The loading view stays visible until a handler message changes it.
        showOnlyView(loadingLayout);
        initDefaultFontItem(v);
        // Opening the list clears the font prompt flag both in memory and in the default
        // preferences, so the prompt does not come back.
        if (LauncherPreferenceHelper.isPromptFont) {
            LauncherPreferenceHelper.isPromptFont = false;
            LauncherPreferenceHelper.setBooleanToDefaultPref(getActivity(), "key_prompt_font",
                    false);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotify(int event) {
        // Any pending 1010 is removed first, so a burst of download events leads to one handler
        // pass instead of one per event.
        handler.removeMessages(1010);
        handler.sendEmptyMessage(1010);
    }

    @Override
    public void onPause() {
        // downloadManager is set here, because onResume creates it and always runs before onPause.
        downloadManager.removeObserver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The manager is fetched once and reused on later resumes. Registering the observer here
        // pairs with removing it in onPause.
        if (downloadManager == null) {
            downloadManager = AppDownloadManager.getInstance(getActivity());
        }
        handler.sendEmptyMessage(101);
        downloadManager.addObserver(this);
    }

    /**
     * Disables the button while the default font is in use. The listener is set again on every
     * call, so defaultFontButton must already be assigned.
     */
    public void updateDefaultBottonStatus() {
        if (FontUtil.isUsingDefault(getActivity())) {
            defaultFontButton.setText(R.string.already_default);
            defaultFontButton.setEnabled(false);
        } else {
            defaultFontButton.setText(R.string.appdownloader_button_default);
            defaultFontButton.setEnabled(true);
        }
        defaultFontButton.setOnClickListener(this);
    }
}
