/*
 * Hosts a two-tab game screen, showing one of two AppsListFragment instances at a time and
 * switching between them when a tab label is tapped. onCreateView finds both list fragments by id,
 * gives each its URLs, cache names and ids through setBaseData, and hides the second one. onClick
 * then swaps which fragment is shown inside an animated transaction and restyles the two tab
 * labels. The FragmentManager and both fragment references are stored in onCreateView, and onClick
 * depends on them.
 */
package com.calvilor.launcher.operation.store.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.utils.StoreConstants;

public class AllGameListFragment extends Fragment implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    private AppsListFragment mFragmentGame;
    private AppsListFragment mFragmentGameChange;
    private TextView mGameTextView;
    private TextView mGameChangeTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the row's own layout params come only from
        // the XML root.
        View rootView = inflater.inflate(R.layout.all_games, null);
        mGameTextView = (TextView) rootView.findViewById(R.id.game_name);
        mGameChangeTextView = (TextView) rootView
                .findViewById(R.id.game_name_change);

        mGameChangeTextView.setOnClickListener(this);
        mGameTextView.setOnClickListener(this);

        // The same manager is kept for onClick, so every later show/hide transaction acts on the
        // fragments found here.
        mFragmentManager = getFragmentManager();
        mFragmentGame = (AppsListFragment) mFragmentManager
                .findFragmentById(R.id.fragment_game);
        // Set here, before the child loads its data: AppsListFragment.loadAppList reads listUrl,
        // listCacheName and listId, and loadBannerList reads the banner pair.
        mFragmentGame.setBaseData(
                StoreConstants.URL.LIST_GAME_CONFIG_URL,
                "store_games",
                StoreConstants.URL.LIST_BANNER_GAME_CONFIG_URL,
                "store_banner_games",
                16,
                20);

        mFragmentGameChange = (AppsListFragment) mFragmentManager
                .findFragmentById(R.id.fragment_game_change);
        // No banner URL or cache name is given, so AppsListFragment.loadAppList sends message 100
        // instead of 104 for this list, and no banner request is made.
        mFragmentGameChange.setBaseData(
                StoreConstants.URL.LIST_GAME_CHANGE_CONFIG_URL,
                "store_games_change", null,
                null, 17, -1);
        // Only the first tab's list is visible at start, which matches the styling that
        // updateTabStyle applies next.
        mFragmentManager.beginTransaction()
                .hide(mFragmentGameChange).commitAllowingStateLoss();
        updateTabStyle();

        return rootView;
    }

    /**
     * Marks the first tab as selected: background drawable and white text on it, no background and
     * black text on the second tab.
     */
    private void updateTabStyle() {
        mGameTextView.setBackgroundResource(R.drawable.operation_tabbg2);
        mGameChangeTextView.setBackgroundResource(0);
        mGameChangeTextView.setTextColor(Color.BLACK);
        mGameTextView.setTextColor(Color.WHITE);
    }

    @Override
    public void onClick(View v) {
        // Each tap gets a fresh transaction; the animations have to be set before hide and show
        // for them to apply to those operations.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (v.getId()) {
        case R.id.game_name:
            updateTabStyle();
            transaction.setCustomAnimations(R.anim.slide_left_in,
                    R.anim.slide_right_out);
            transaction.hide(mFragmentGameChange);
            transaction.show(mFragmentGame);
            transaction.commitAllowingStateLoss();
            break;
        // Applies the reverse of updateTabStyle inline, so the second tab gets the selected look.
        case R.id.game_name_change:
            mGameTextView.setBackgroundResource(0);
            mGameTextView.setTextColor(Color.BLACK);
            mGameChangeTextView.setBackgroundResource(R.drawable.operation_tabbg2);
            mGameChangeTextView.setTextColor(Color.WHITE);
            transaction.setCustomAnimations(R.anim.slide_left_out,
                    R.anim.slide_right_in);
            transaction.hide(mFragmentGame);
            transaction.show(mFragmentGameChange);
            transaction.commitAllowingStateLoss();
            break;
        default:
            break;
        }
    }

}
