/*
 * Shows wallpapers on two tabs, local and online, under a title bar with an action button. The
 * nested TabsAdapter keeps a TabHost and a ViewPager in step. onCreate adds the fragments tagged
 * "local" and "online" unless the FragmentManager restored them, hides both and registers the
 * tabs. When the pager asks for a page, instantiateItem shows that page's fragment in a
 * transaction that finishUpdate commits. A swipe calls onPageSelected, which sets the tab; a tab
 * click calls onTabChanged, which moves the pager.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.widget.TabWidget;
import java.util.ArrayList;

public class BaiduWallpaperActivity extends BaseFragment {
    private LayoutInflater inflater;
    private View bannerView;
    private ImageView bannerImage;
    private View subBannerView;
    private View localTabIndicator;
    private View onlineTabIndicator;
    TabHost tabHost;
    ViewPager viewPager;
    private BaiduWallpaperActivity.TabsAdapter tabsAdapter;
    WallpaperLocalFragment localFragment;
    WallpaperOnlineFragment onlineFragment;
    private Button actionButton;

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof ThemeLocalFragment) {
            this.localFragment = (WallpaperLocalFragment)fragment;
        } else if (fragment instanceof ThemeOnlineFragment) {
            this.onlineFragment = (WallpaperOnlineFragment)fragment;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.theme_main_activity);
        this.tabHost = (TabHost)this.findViewById(R.id.tab_host);
        this.tabHost.setup();
        this.viewPager = (ViewPager)this.findViewById(R.id.tab_pager);
        this.inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.localTabIndicator = this.inflater.inflate(R.layout.wallpaper_tab_local, (ViewGroup)null);
        this.onlineTabIndicator = this.inflater.inflate(R.layout.wallpaper_tab_online, (ViewGroup)null);
        this.bannerView = this.findViewById(R.id.title_bar);
        this.bannerView.setVisibility(View.VISIBLE);
        this.subBannerView = this.findViewById(R.id.titleBarLogo);
        this.subBannerView.setVisibility(View.VISIBLE);
        this.bannerImage = (ImageView)this.findViewById(R.id.titleBarIcon);
        this.bannerImage.setVisibility(View.VISIBLE);
        this.actionButton = (Button)this.findViewById(R.id.titleBarMore);
        this.actionButton.setVisibility(View.VISIBLE);
        this.actionButton.setOnClickListener(new BaiduWallpaperSetListener(this));
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Both arguments are this activity: one is kept for tabHost, viewPager and the fragment
        // fields, the other as the Context handed to each tab's content factory.
        this.tabsAdapter = new BaiduWallpaperActivity.TabsAdapter(this, this);
        this.viewPager.setAdapter(this.tabsAdapter);
        this.viewPager.setOnPageChangeListener(this.tabsAdapter);
        this.tabHost.setOnTabChangedListener(this.tabsAdapter);
        this.tabHost.getTabWidget().setDividerDrawable((Drawable)null);
        // Fragments restored after a restart are found by tag and reused, and only missing ones
        // are created and added to the pager container, so no tag is added twice.
        this.localFragment = (WallpaperLocalFragment)fragmentManager.findFragmentByTag("local");
        this.onlineFragment = (WallpaperOnlineFragment)fragmentManager.findFragmentByTag("online");
        if(this.localFragment == null) {
            this.localFragment = new WallpaperLocalFragment();
            ft.add(R.id.tab_pager, this.localFragment, "local");
        }

        if(this.onlineFragment == null) {
            this.onlineFragment = new WallpaperOnlineFragment();
            ft.add(R.id.tab_pager, this.onlineFragment, "online");
        }

        this.tabsAdapter.addTab(this.tabHost.newTabSpec("Local").setIndicator(this.localTabIndicator), ThemeLocalFragment.class, null);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec("Online").setIndicator(this.onlineTabIndicator), ThemeOnlineFragment.class, null);
        // Both start hidden; instantiateItem later shows the one for the page the pager requests.
        ft.hide(this.localFragment);
        ft.hide(this.onlineFragment);
        ft.commitAllowingStateLoss();
        // Runs the commit at once, so both fragments are in the FragmentManager before
        // setCurrentTab moves the pager.
        fragmentManager.executePendingTransactions();
        if(savedInstanceState != null) {
            this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }

        // Runs after any restored tag is applied, so tab 1, the second one added, is the tab shown
        // when onCreate returns.
        this.tabHost.setCurrentTab(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("com.calvilor.launcher.independent.START_OPERATION_DIALOG");
        // Uses operation_point 23, where the theme screen sends 24, and fires on every destroy.
        intent.putExtra("operation_point", 23);
        this.sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK finishes with a custom exit animation, and every other key is passed
        // to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            // Called right after finish() so that fade_in and fade_out apply to this exit; a held
            // key's repeats, with a count above 0, go to the default handling instead.
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UBC.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UBC.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab's tag rather than its index, matching the setCurrentTabByTag call in
        // onCreate.
        outState.putString("tab", this.tabHost.getCurrentTabTag());
    }

    /**
     * A pager adapter over the activity's two fragment fields: instantiateItem maps position 0 to
     * localFragment and 1 to onlineFragment, and the tabs list only supplies getCount.
     */
    public static class TabsAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final Context context;
        private final FragmentManager fragmentManager;
        /**
         * Opened lazily by instantiateItem and committed and cleared by finishUpdate, so every
         * show from one pager update goes into a single transaction.
         */
        private FragmentTransaction currentTransaction = null;
        private final ArrayList tabs = new ArrayList();
        final BaiduWallpaperActivity activity;

        public TabsAdapter(BaiduWallpaperActivity wallpaperActivity, FragmentActivity activity) {
            super();
            this.activity = wallpaperActivity;
            this.context = activity;
            this.fragmentManager = this.activity.getSupportFragmentManager();
        }

        public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
            // TabHost.addTab accepts only a spec that has content, so each spec gets a tab factory
            // built with this adapter and the Context before it is added.
            tabSpec.setContent(new BaiduWallpaperTabFactory(this, this.context));
            String tag = tabSpec.getTag();
            BaiduWallpaperTabInfo info = new BaiduWallpaperTabInfo(this, tag, clss, args);
            this.tabs.add(info);
            this.activity.tabHost.addTab(tabSpec);
            // Lets the ViewPager pick up the new page count after each tab is added.
            this.notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            this.fragmentManager.beginTransaction().hide((Fragment)object);
        }

        @Override
        public void finishUpdate(View container) {
            if(this.currentTransaction != null) {
                this.currentTransaction.commitAllowingStateLoss();
                this.currentTransaction = null;
                // Applies the shows immediately instead of waiting for a later main-loop pass.
                this.fragmentManager.executePendingTransactions();
            }

        }

        @Override
        public int getCount() {
            return this.tabs.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            if(this.currentTransaction == null) {
                this.currentTransaction = this.fragmentManager.beginTransaction();
            }

            Fragment fragment = null;
            if(position == 0) {
                fragment = this.activity.localFragment;
            } else if(position == 1) {
                fragment = this.activity.onlineFragment;
            }

            this.currentTransaction.show(fragment);
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page belongs to a fragment when the page's view is that fragment's root view.
            return ((Fragment)object).getView() == view;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            TabWidget widget = this.activity.tabHost.getTabWidget();
            // The tab widget's descendant focusability is saved, changed just for the
            // setCurrentTab call, and restored from oldFocus afterwards.
            int oldFocus = widget.getDescendantFocusability();
            widget.setDescendantFocusability(393216);
            // This fires onTabChanged, which sets the pager to the position it already shows, so
            // the two listeners do not keep calling each other.
            this.activity.tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocus);
        }

        @Override
        public void onTabChanged(String tabId) {
            int position = this.activity.tabHost.getCurrentTab();
            this.activity.viewPager.setCurrentItem(position);
        }
    }
}
