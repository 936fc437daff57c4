/*
 * Switches the store's pager to a fixed page when a tab is clicked; each tab gets its own instance
 * holding its page index.
 */
package com.calvilor.launcher.operation.store;

import android.view.View;

final class StoreTabClickListener implements View.OnClickListener {
    
    final StoreActivity activity;
    /**
     * The constructor always overwrites this initial 0.
     */
    private int tabIndex = 0;
    
    public StoreTabClickListener(StoreActivity storeActivity, int tabIndex) {
        this.activity = storeActivity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View v) {
        activity.pager.setCurrentItem(tabIndex);
    }
    
}
