/*
 * Shows the detail screen for one theme, identified by an id passed in the launching intent, and
 * lets the user apply or delete it. onCreate reads the intent extras, then starts
 * ThemeInfoLoadTask and registers with StorageStatusMonitor. showDetailFragment reads the loaded
 * themeInfo and themeList to build a DetailFragment with an image pager. Applying a theme goes
 * through ApplyThemeTask, and deleting goes through ThemeApplyHelper. A download-state receiver is
 * registered in onResume and unregistered in onPause, and storage eject events can close the
 * screen.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.model.ThemeInfo;
import com.calvilor.launcher.thememanager.model.ThemeLocalItem;
import com.calvilor.launcher.thememanager.util.ApplyThemeTask;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor.SDCardObserver;
import com.calvilor.launcher.thememanager.util.ThemeApplyHelper;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.ubc.UBC;

import java.util.ArrayList;
import java.util.List;
import android.content.BroadcastReceiver;
import android.content.Context;

public class ThemeDetailActivity extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, StorageStatusMonitor.SDCardObserver {
	/**
	 * A new receiver is created on every onResume and unregistered in onPause, so at most one is
	 * registered at a time.
	 */
	private ThemeDetailActivity.HandleReceiver handleReceiver;

    /**
     * -1 means the intent carried no "_id", and onCreate then finishes without loading anything.
     */
    int themeId = -1;
    ThemeInfo themeInfo = null;
    String componentEntry = null;
    String componentPreview = null;
    /**
     * Used as an index into the ThemeConstants component arrays; -1 leaves componentEntry and
     * componentPreview null.
     */
    int componentType = -1;
    String title = "";
    int fragmentIndex = -1;
    String path = null;
    boolean cannotBack = false;
    /**
     * 100 is a threshold: below it, a media eject finishes the screen; above it, onResume checks
     * that the path package still exists. A value of exactly 100 triggers neither.
     */
    int themeType = 2;
	/**
	 * Handed to the image adapter, and its size becomes the page count given to
	 * DetailFragment.init.
	 */
	List themeList = new ArrayList();
	DetailFragment detailFragment; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        themeId = intent.getIntExtra("_id", -1);
        componentType = intent.getIntExtra("component_type", -1);
        title = intent.getStringExtra("title");
        themeType = intent.getIntExtra("theme_type", 2);
        cannotBack = intent.getBooleanExtra(
                ThemeConstants.EXTRA_DETAIL_CANNOT_BACK, false);
        fragmentIndex = intent.getIntExtra("fragment_index", -1);
        path = intent.getStringExtra("path");

        // finish() does not end onCreate, so the else branch is what keeps the load task and
        // storage monitor from starting.
        if (themeId == -1) {
            finish();
        } else {
            // A negative type skips the lookups; a type at or beyond the array lengths would
            // throw.
            if (componentType >= 0) {
                componentEntry = ThemeConstants.sComponentEntry[componentType];
                componentPreview = ThemeConstants.sComponentPreview[componentType];
            }

            new ThemeInfoLoadTask(this, (byte) 0).execute(new Void[0]);
            // Paired with detach in onDestroy, which runs even when this attach was skipped.
            StorageStatusMonitor.getInstance().attach(this);
        }
    }

	/**
	 * Returns true only after the delete call is made; returns false if themeInfo is not loaded
	 * yet or the theme level is below 3, and the latter also shows a toast.
	 */
	public boolean deleteFromFragment() {
		if (themeInfo != null) {
			if(themeInfo.getThemeLevel() < 3) {
				Toast.makeText(this,
						getResources().getString(R.string.theme_version_hight),
					Toast.LENGTH_SHORT).show();
			} else {
            ThemeApplyHelper.deleteTheme(this, new ThemeLocalItem(componentType,
                    themeId, themeInfo.getKey(), themeInfo.getPath(), null,
                    null, 3, themeType),
                    themeInfo.getComponentList());
            return true;
		}
		}
		return false;
	}

    @Override
    public void onClick(View v) {
    	Logger.i("ThemeDetailActivity","get id "+v.getId());
    	Logger.i("ThemeDetailActivity","r id 2131231020");
        switch (v.getId()) {

        // Requires themeInfo to be loaded, since its fields are read before any null check.
        case R.id.icon_theme_btn_apply:
            UBC.reportThemeUse(getApplicationContext());
            ThemeLocalItem item = new ThemeLocalItem(componentType,
            		themeInfo.mId, themeInfo.getKey(),
                    themeInfo.mTitle, themeInfo.getPath(),
                    null, 3, themeType);
            // Only applies when no component entry was resolved, for example when componentType is
            // -1. The button is disabled first so a second tap cannot start another task, and the
            // task is told to finish this screen and return home.
            if (componentEntry == null) {
                v.setEnabled(false);
                ApplyThemeTask task = new ApplyThemeTask(this, item);
                task.needFinish(true);
                task.needReturnHome(true);
                task.execute();
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 is handled; a missing "position" extra falls back to page 0, and both
        // the pager and the detail text move to it.
        if (resultCode == 1) {
            if (detailFragment != null) {
                if (data != null) {
                    detailFragment.mPosition = data.getIntExtra("position", 0);
                    Logger.d("ThemeDetailActivity", "onActivityResult"+detailFragment.mPosition);
                    detailFragment.setCurrentItem(detailFragment.mPosition);
                    detailFragment.setCurrentDetail(detailFragment.mPosition);
                }
            }
        }
    }

    // Adds the detail fragment, creating it and its image adapter if it is not there yet
    static void showDetailFragment(ThemeDetailActivity activity, int position, boolean flag) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        try {
            // Looking the fragment up by its tag first means a recreated activity reuses the
            // existing fragment instead of adding a second one.
            activity.detailFragment = (DetailFragment) fm.findFragmentByTag("theme_detail");
            if (activity.detailFragment == null) {
                activity.detailFragment = new DetailFragment();
                ImagePagerAdapter adapter = new ImagePagerAdapter(activity, activity.componentType,
                        activity.themeList, new ThemeDetailFullScreenClickListener(activity, (byte) 0));
                // Passes the author, version and size, with two empty strings and 0L filling the
                // remaining arguments.
                adapter.setDetail(activity.themeInfo.mAuthor, activity.themeInfo.mVersion, "", "", 0L,
                        activity.themeInfo.mSize);
                // The last argument inverts cannotBack, so an intent with EXTRA_DETAIL_CANNOT_BACK
                // set to true passes false here.
                activity.detailFragment.init(activity.componentType, activity.themeList.size(), position,
                        activity.themeInfo.getDetailInfo(), activity, adapter, flag,
                        activity.fragmentIndex, !activity.cannotBack);
                ft.add(R.id.fragment_content, activity.detailFragment, "theme_detail");
            }
            // Always true at this point; committing while allowing state loss and then executing
            // pending transactions attaches the fragment right away, and an IllegalStateException
            // is only printed.
            if (activity.detailFragment != null) {
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
        detailFragment.setCurrentDetail(position);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    @Override
    public void onChange(String action) {
        // Mounted events are ignored; only eject or bad removal can close the screen.
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
        } else if (action.equals(Intent.ACTION_MEDIA_EJECT)
                || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
            if (themeType < 100) {
                finish();
            }
            Logger.i("ThemeDetailActivity", "onChange finish");
        }
        
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registration made in onResume.
        unregisterReceiver(handleReceiver);
        UBC.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleReceiver = new ThemeDetailActivity.HandleReceiver(this, (byte) 0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
        registerReceiver(handleReceiver, intentFilter);
        // For package themes, the screen closes once the package named by path is no longer
        // installed.
        if (themeType > 100) {
            if (path != null) {
                if (!ThemeUtils.isPackageExist(getApplicationContext(),
                        path)) {
                    finish();
                }
            }
        }
        UBC.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The adapter is cleaned up before the activity goes away, and the fragment reference is
        // cleared only when an adapter existed.
        if (detailFragment != null && detailFragment.adapter != null) {
            detailFragment.adapter.clean();
            detailFragment = null;
        }
        StorageStatusMonitor.getInstance().detach(this);
        super.onDestroy();
    }

    /**
     * Static, so it holds only the explicit activity reference it is given, not an implicit
     * outer-class one.
     */
    static class HandleReceiver extends BroadcastReceiver {
    	final ThemeDetailActivity activity;
	
        private HandleReceiver(ThemeDetailActivity activity) {
    		super();
    		this.activity = activity;
    	}

        // Constructor used by ThemeDetailActivity to create the receiver
        HandleReceiver(ThemeDetailActivity activity, byte unused) {
            this(activity);
        }

    	@Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
        }
    }
}
