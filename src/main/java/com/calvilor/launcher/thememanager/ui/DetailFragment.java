/*
 * Shows a detail page with a titled action bar, a paged image strip with a position indicator, and
 * an apply button. init only stores settings, and onCreateView builds the views from them, so init
 * has to run before the view is created. Swipes go through ImageListOnPageChangeListener, which
 * moves the indicator and records mPosition. setCurrentDetail and setCurrentItem let callers drive
 * the indicator and pager from outside.
 */
package com.calvilor.launcher.thememanager.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.adapter.ImagePagerAdapter;
import com.calvilor.launcher.thememanager.util.Logger;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.thememanager.view.Indicator;
import com.calvilor.launcher.thememanager.view.PagerContainer;

public class DetailFragment extends Fragment {
    private ViewPager viewPager;
    private ExActionBar actionBar;
    Indicator indicator;
    private String title;
    private View.OnClickListener actionListener;
    private View.OnClickListener operationListener;
    public int mPosition = 0;
    private PagerContainer pagerContainer;
    public ImagePagerAdapter adapter = null;
    public boolean mCurrent = false;
    private int sourceIndex = -1;
    private int indicatorBase = 0;
    private int returnFragmentIndex = -1;
    View rootView = null;
    private Drawable actionBarIcon;
    private boolean navigatorVisible = false;

    /**
     * titles needs at least one entry because only titles[0] is read, as the action-bar text;
     * adapter, client and the flags are kept for onCreateView.
     */
    public void init(int sourceIndex, int indicatorBase, int position, CharSequence[] titles, View.OnClickListener client, ImagePagerAdapter adapter, boolean mCurrent, int fragmentIndex, boolean navigatorVisible) {
        this.sourceIndex = sourceIndex;
        this.indicatorBase = indicatorBase;
        this.mPosition = position;
        this.adapter = adapter;
        this.title = titles[0].toString();
        this.returnFragmentIndex = fragmentIndex;
        this.actionListener = client;
        this.mCurrent = mCurrent;
        this.navigatorVisible = navigatorVisible;
        // Each init call creates a new delete listener bound to this fragment.
        this.operationListener = new ThemeDetailDeleteListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i("DetailFragment", "DetailFragment::onCreateView");
        this.rootView = inflater.inflate(R.layout.theme_detail, container, false);
        this.actionBar = (ExActionBar)this.rootView.findViewById(R.id.actionbar);
        this.actionBar.setTextValue(this.title);
        this.actionBar.setReturnFragmentIndex(this.returnFragmentIndex);
        this.actionBarIcon = this.getResources().getDrawable(R.drawable.theme_detail_actionbar_icon);
        if(this.actionBarIcon != null) {
            this.actionBar.setActionBarIcon(this.actionBarIcon);
        }

        if(this.operationListener != null) {
            this.actionBar.setActionBarOperListener(this.operationListener);
        }

        // Only a false flag is passed to the action bar; with true the bar keeps its own default.
        if(!this.navigatorVisible) {
            this.actionBar.setActionBarNavigatorVisible(this.navigatorVisible);
        }

        this.indicator = (Indicator)this.rootView.findViewById(R.id.detail_indicators);
        this.indicator.setDetail(this.getActivity());
        // An extra indicator slot is added only when sourceIndex is exactly -1: indicatorBase 4
        // gives 5 slots with -1, and 4 with 0 or any other value.
        int inExtra = this.sourceIndex == -1?1:0;
        this.indicator.setIndicator(this.indicatorBase + inExtra);
        this.indicator.setCurrentDetail(this.mPosition);
        this.indicator.setVisibility(View.VISIBLE);
        this.pagerContainer = (PagerContainer)this.rootView.findViewById(R.id.pager_container);
        this.viewPager = this.pagerContainer.getViewPager();
        this.viewPager.setOnPageChangeListener(new DetailFragment.ImageListOnPageChangeListener(this));
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(this.mPosition, false);
        // Two pages on each side of the current one stay alive, and with clipping off the pager's
        // children can draw outside its bounds, so neighbouring images show beside the current one
        // across the page margin.
        this.viewPager.setOffscreenPageLimit(2);
        int pageMargin = (int)this.getResources().getDimension(R.dimen.theme_detail_page_margin);
        this.viewPager.setPageMargin(pageMargin);
        this.viewPager.setClipChildren(false);
        Button actionButton = (Button)this.rootView.findViewById(R.id.icon_theme_btn_apply);
        // With sourceIndex 0 or more the button reads apply and is disabled when mCurrent is true;
        // any negative value gives the apply_theme label and leaves it enabled.
        if(this.sourceIndex >= 0) {
            actionButton.setEnabled(!this.mCurrent);
            actionButton.setText(R.string.apply);
        } else {
            actionButton.setText(R.string.apply_theme);
        }

        actionButton.setOnClickListener(this.actionListener);
        return this.rootView;
    }

    /**
     * Callers may use this before onCreateView has run; the call is then skipped because indicator
     * is still null.
     */
    public void setCurrentDetail(int index) {
        if(this.indicator != null) {
            this.indicator.setCurrentDetail(index);
        }

    }

    /**
     * Jumps without animation and is skipped while viewPager is still null.
     */
    public void setCurrentItem(int index) {
        if(this.viewPager != null) {
            this.viewPager.setCurrentItem(index, false);
        }

    }

    public static class ImageListOnPageChangeListener implements ViewPager.OnPageChangeListener {
       final DetailFragment detailFragment;

       public ImageListOnPageChangeListener(DetailFragment detailFragment) {
          this.detailFragment = detailFragment;
       }

       @Override
       public void onPageScrollStateChanged(int state) {
       }

       @Override
       public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          // Invalidates the whole root view on every scroll step rather than only the pager.
          this.detailFragment.rootView.invalidate();
       }

       @Override
       public void onPageSelected(int index) {
          // Keeps the public mPosition equal to the page now shown, so readers of the field see
          // the swiped-to position.
          this.detailFragment.indicator.setCurrentDetail(index);
          this.detailFragment.mPosition = index;
       }
    }
}
