/*
 * Hosts the template picker screen, which has a custom title bar and a TabHost and ViewPager kept
 * in step by TabsAdapter. There is one tab for the constellation fragment and one for the graph
 * fragment. onCreate builds the tabs and then starts TemplateLoadTask. showTemplates stores the
 * loaded categories and tells each tab fragment to fetch its list by category name through
 * getTemplates. When the activity is launched with the from_preference extra set, back navigation
 * also opens the launcher preferences.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherPreference;
import com.calvilor.launcher.thememanager.view.ExActionBar;

import java.util.ArrayList;
import java.util.Iterator;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TabWidget;

public class FreeHomeConfigActivity extends FragmentActivity {
    /**
     * Used as a tab tag, and also as the category name the constellation fragment asks
     * getTemplates for.
     */
    protected static final String FRAGMENT_CONSTELLATION = "constellation";
    protected static final String FRAGMENT_GRAPH = "graph";
    public static final String FREEHOME_TEMPLATE = "freehome_template";
    /**
     * Boolean intent extra read in onCreate. When it is true, onBackPressed starts
     * LauncherPreference.
     */
    public static final String FROM_PREFERENCE = "from_preference";
    /**
     * FreeHomeCategory list that stays null until showTemplates stores it; onDestroy clears it.
     */
    ArrayList categories;
    private boolean fromPreference = false;
    private View graphIndicator;
    private View constellationIndicator;
    FreeHomeConfigActivity.TabsAdapter tabsAdapter;
    private TabHost tabHost;
    private ViewPager viewPager;

    // Stores the loaded categories and lets every tab fragment pick them up.
    static void showTemplates(FreeHomeConfigActivity activity, ArrayList categories) {
        // Fragments are fetched through getItem, which instantiates any fragment not yet created.
        // Each tab is therefore notified even before its view exists.
        activity.categories = categories;
        if (activity.tabsAdapter != null) {
            for (int i = 0; i < activity.tabsAdapter.getCount(); i++) {
                Fragment item = activity.tabsAdapter.getItem(i);
                // Only fragments that implement FreeHomeFragment receive the callback.
                if (item instanceof FreeHomeConfigActivity.FreeHomeFragment) {
                    ((FreeHomeConfigActivity.FreeHomeFragment) item).onDataReady();
                }
            }
        }
    }

    /**
     * Returns the list of the first category whose name equals the argument; this is the
     * category's own list. Returns null when categories are not loaded or no name matches, for
     * example "graph" when only a constellation category was loaded.
     */
    public ArrayList getTemplates(String category) {
        if (this.categories != null) {
            Iterator it = this.categories.iterator();
            while (it.hasNext()) {
                FreeHomeCategory ctg = (FreeHomeCategory) it.next();
                if (ctg.name != null && ctg.name.equals(category)) {
                    return ctg.getAll();
                }
            }
        }
        return null;
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass handles back first, and the preference screen is then started only when
        // the activity was opened from there.
        if (this.fromPreference) {
            Intent i = new Intent();
            i.setClass(getApplicationContext(), LauncherPreference.class);
            startActivity(i);
        }
    }

    @Override // android.support.v4.app.FragmentActivity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 7 is Window.FEATURE_CUSTOM_TITLE. It must be requested before setContentView,
        // and setFeatureInt then installs the custom title layout.
        requestWindowFeature(7);
        setContentView(R.layout.freehome_main_activity);
        getWindow().setFeatureInt(7, R.layout.customize_action_bar);
        ExActionBar mBar = (ExActionBar) findViewById(R.id.actionbar);
        mBar.setActionBarIcon(getResources().getDrawable(R.drawable.actionbar_app_icon));
        mBar.setOperationBar(4);
        mBar.setActionBarBackVisible(8);
        mBar.setTextColor(getResources().getColor(R.color.white));
        mBar.setTextValue(getResources().getString(R.string.select_freehome_template));
        ((RelativeLayout) findViewById(R.id.actionbar_group)).setBackgroundResource(R.drawable.settings_background);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        this.tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by findViewById needs setup before any tab is added.
        this.tabHost.setup();
        LayoutInflater inflater = LayoutInflater.from(this);
        this.constellationIndicator = inflater.inflate(R.layout.freehome_tab, null);
        this.graphIndicator = inflater.inflate(R.layout.freehome_tab, null);
        ((TextView) this.constellationIndicator.findViewById(R.id.text)).setText(R.string.graph);
        ((TextView) this.graphIndicator.findViewById(R.id.text)).setText(R.string.constellation);
        // Hides the divider of the indicator used by the second tab, FRAGMENT_GRAPH.
        this.constellationIndicator.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
        // The adapter's constructor attaches itself to both the TabHost and the ViewPager, so both
        // must be looked up first.
        this.tabsAdapter = new FreeHomeConfigActivity.TabsAdapter(this, this.tabHost, this.viewPager);
        // The order of addTab sets pager positions: constellation is position 0 and graph is
        // position 1.
        this.tabsAdapter.addTab(this.tabHost.newTabSpec(FRAGMENT_CONSTELLATION).setIndicator(this.graphIndicator), ConstellationFragment.class, null);
        this.tabsAdapter.addTab(this.tabHost.newTabSpec(FRAGMENT_GRAPH).setIndicator(this.constellationIndicator), GraphFragment.class, null);
        // showTemplates notifies tabs only if tabsAdapter is set, so the tabs are added before
        // loading starts.
        new TemplateLoadTask(this, (byte) 0).execute(new Void[0]);
        this.fromPreference = getIntent().getBooleanExtra(FROM_PREFERENCE, false);
    }

    @Override // android.support.v4.app.FragmentActivity
    protected void onDestroy() {
        super.onDestroy();
        // categories stays null if showTemplates never ran, so the check avoids calling clear on
        // null.
        if (this.categories != null) {
            this.categories.clear();
        }
    }

    /**
     * Implemented by tab fragments that need a callback once the categories are loaded.
     */
    public interface FreeHomeFragment {
        void onDataReady();
    }

    /**
     * Pager adapter that keeps the TabHost tabs and the ViewPager pages in step: choosing a tab
     * moves the pager, and selecting a page moves the tab.
     */
    public static class TabsAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
        private final Context context;
        private final TabHost tabHost;
        private final ArrayList tabs = new ArrayList();
        private final ViewPager viewPager;

        public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
            super(activity.getSupportFragmentManager());
            this.context = activity;
            this.tabHost = tabHost;
            this.viewPager = pager;
            this.tabHost.setOnTabChangedListener(this);
            this.viewPager.setAdapter(this);
            this.viewPager.setOnPageChangeListener(this);
            // An offscreen limit of 3 exceeds the two pages added here, so the pager keeps both
            // pages attached once they are created.
            this.viewPager.setOffscreenPageLimit(3);
        }

        public void addTab(TabHost.TabSpec tabSpec, Class clss, Bundle args) {
            tabSpec.setContent(new TabContentFactory(this.context));
            // The TabInfo and the TabHost tab are appended together, so a tab's index equals its
            // page position.
            this.tabs.add(new TabInfo(clss, args));
            this.tabHost.addTab(tabSpec);
            // Tells the pager that the page count changed.
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.tabs.size();
        }

        /**
         * The fragment is cached in its TabInfo, so repeated calls, including those from
         * showTemplates, return the same instance.
         */
        public Fragment getItem(int position) {
            TabInfo tabInfo = (TabInfo) this.tabs.get(position);
            if (tabInfo.fragment == null) {
                tabInfo.fragment = Fragment.instantiate(this.context, tabInfo.fragmentClass.getName(), tabInfo.args);
            }
            return tabInfo.fragment;
        }

        public void onTabChanged(String tabId) {
            // The current tab index is used directly as the page position, which holds because
            // addTab appends to both in the same order.
            this.viewPager.setCurrentItem(this.tabHost.getCurrentTab());
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            TabWidget widget = this.tabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS. It stops the tab widget's children from
            // taking focus during the switch, and the previous setting is restored afterward.
            widget.setDescendantFocusability(393216);
            // When the tab changes, setCurrentTab calls back onTabChanged, which sets the pager to
            // the position it already shows.
            this.tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
