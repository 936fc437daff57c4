/*
 * Hosts a two-tab theme screen, local and online, where a TabHost and a ViewPager share one
 * TabPagerAdapter that is the pager's adapter, its page-change listener and the TabHost's
 * tab-change listener. onCreate may first launch an activity in another package when both Utils
 * checks pass. It then builds the tabs, reuses or creates the fragments tagged "local" and
 * "online", and picks the starting tab. The chosen tab lives in the adapter's currentPosition,
 * which onNewIntent changes and onSaveInstanceState stores under "tab". A download-state receiver
 * is registered only between onResume and onPause.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.util.Utils;
import com.calvilor.launcher.ubc.UBC;
import android.content.BroadcastReceiver;
import android.content.Context;

public class BaiduThemeActivity extends BaseFragment {
    private View tabBarView;
    private LayoutInflater inflater;
    private View localTabIndicator;
    private View onlineTabIndicator;
    TabHost tabHost;
    ViewPager viewPager;
    private TabPagerAdapter tabsAdapter;
    ThemeLocalFragment localFragment;
    ThemeOnlineFragment onlineFragment;
    private BaiduThemeActivity.HandleReceiver receiver;

    /**
     * Points the fields at whichever local or online fragment the FragmentManager attaches,
     * including instances it recreates after a restart; any other fragment type leaves both fields
     * as they are.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof ThemeLocalFragment) {
            this.localFragment = (ThemeLocalFragment)fragment;
        } else if (fragment instanceof ThemeOnlineFragment) {
            this.onlineFragment = (ThemeOnlineFragment)fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isBaiduSystemExists = Utils.isBaiduSystem(this);
        boolean isBaiduThemeExists = Utils.isBaiduThemeExists(this);
        // When both checks pass, the explicit intent targets a class in another package and this
        // activity is finished, but the setup below still runs because nothing returns after
        // finish().
        if(isBaiduSystemExists && isBaiduThemeExists) {
            try {
                Intent intent = new Intent();
                intent.setClassName("com.baidu.thememanager.ui", "com.baidu.thememanager.ui.BaiduThemeActivity");
                this.startActivity(intent);
                this.finish();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.theme_main_activity);
        this.tabBarView = this.findViewById(R.id.theme_title_bar);
        this.tabBarView.setVisibility(View.VISIBLE);
        this.tabHost = (TabHost)this.findViewById(R.id.tab_host);
        // A TabHost found by id needs setup() before any tab is added to it.
        this.tabHost.setup();
        this.viewPager = (ViewPager)this.findViewById(R.id.tab_pager);
        this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.localTabIndicator = this.inflater.inflate(R.layout.theme_tab_local, (ViewGroup)null);
        this.onlineTabIndicator = this.inflater.inflate(R.layout.theme_tab_online, (ViewGroup)null);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        this.tabsAdapter = new TabPagerAdapter(this, this);
        this.viewPager.setAdapter(this.tabsAdapter);
        this.viewPager.setOnPageChangeListener(this.tabsAdapter);
        this.tabHost.setOnTabChangedListener(this.tabsAdapter);
        this.tabHost.getTabWidget().setDividerDrawable((Drawable)null);
        // After a restart the FragmentManager may already hold fragments under these tags, and
        // reusing them avoids adding a second local fragment to the pager container.
        this.localFragment = (ThemeLocalFragment)fragmentManager.findFragmentByTag("local");
        this.onlineFragment = (ThemeOnlineFragment)fragmentManager.findFragmentByTag("online");
        if(this.localFragment == null) {
            this.localFragment = new ThemeLocalFragment();
            this.localFragment.init(-1);
            ft.add(R.id.tab_pager, this.localFragment, "local");
        }

        // Unlike the local fragment, the online one is never added in this transaction; a new
        // instance is only created and initialised, and a restored one is removed.
        if(this.onlineFragment == null) {
            this.onlineFragment = new ThemeOnlineFragment();
            this.onlineFragment.Init(-1);
        } else {
            ft.remove(this.onlineFragment);
        }

        this.tabsAdapter.addTab(this.tabHost.newTabSpec("Local").setIndicator(this.localTabIndicator), ThemeLocalFragment.class, null);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec("Online").setIndicator(this.onlineTabIndicator), ThemeOnlineFragment.class, null);
        ft.hide(this.localFragment);
        ft.hide(this.onlineFragment);
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, and
        // executePendingTransactions applies it at once so the fragment changes are done before a
        // tab is selected.
        ft.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        // Starting tab priority: a "fragment_index" extra other than -1 wins, then the saved "tab"
        // value, else 1. For example, a launch with fragment_index 0 opens tab 0, recreation
        // without the extra after leaving tab 0 restores 0, and a fresh launch without it opens 1.
        int index = this.getIntent().getIntExtra("fragment_index", -1);
        this.tabsAdapter.currentPosition = 1;
        if(index != -1) {
            this.tabsAdapter.currentPosition = index;
        } else if(savedInstanceState != null) {
            this.tabsAdapter.currentPosition = savedInstanceState.getInt("tab");
        }

        this.tabHost.setCurrentTab(this.tabsAdapter.currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Broadcasts operation_point 24 on every destroy, including configuration-change
        // recreation and the early finish after the hand-off in onCreate.
        Intent intent = new Intent("com.calvilor.launcher.independent.START_OPERATION_DIALOG");
        intent.putExtra("operation_point", 24);
        this.sendBroadcast(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int fragmentIndex = intent.getIntExtra("fragment_index", -1);
        // A missing extra (-1) and the tab already shown are both ignored, so re-delivering the
        // same index changes nothing; invalidate() asks the TabHost to redraw after a switch.
        if(fragmentIndex != -1 && fragmentIndex != this.tabsAdapter.currentPosition) {
            this.tabsAdapter.currentPosition = fragmentIndex;
            this.tabHost.setCurrentTab(this.tabsAdapter.currentPosition);
            this.tabHost.invalidate();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.d("BaiduThemeActivity", "onOptionsItemSelected: ");
        // The theme-component item stores download_warning as true and, with no break, continues
        // into default, so the superclass still handles the item and its result is returned.
        switch(item.getItemId()) {
            case R.id.menu_detail_theme_component:
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                Editor editor = prefs.edit();
                editor.putBoolean("download_warning", true);
                editor.commit();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; each resume creates a new receiver, so this
        // unregisters the one from the latest resume.
        this.unregisterReceiver(this.receiver);
        UBC.onPause(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilt each time the menu is about to show. An unset download_warning defaults to true,
        // so the menu stays empty and false is returned, which keeps it hidden. Only a stored
        // false inflates theme_detail_menu and returns true, and once the item above stores true
        // the menu stops appearing.
        menu.clear();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean downloadWarning = prefs.getBoolean("download_warning", true);
        if(!downloadWarning) {
            MenuInflater inflater = this.getMenuInflater();
            inflater.inflate(R.menu.theme_detail_menu, menu);
        }

        return downloadWarning?false:true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The byte argument only selects the package-visible constructor and is otherwise ignored.
        this.receiver = new BaiduThemeActivity.HandleReceiver(this, (byte)0);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
        this.registerReceiver(this.receiver, filter);
        UBC.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate restore this position when the relaunch intent carries no fragment_index.
        outState.putInt("tab", this.tabsAdapter.currentPosition);
    }

    /**
     * Static, so it holds no implicit outer reference; the activity is passed in and kept in a
     * final field.
     */
    static class HandleReceiver extends BroadcastReceiver {
        final BaiduThemeActivity activity;

        private HandleReceiver(BaiduThemeActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is only checked; no further handling is done.
            intent.getAction().equals(DownloadUtil.ACTION_DOWNLOAD_STATE_CHANGE);
        }

        HandleReceiver(BaiduThemeActivity activity, byte dummy) {
            this(activity);
        }
    }
}
