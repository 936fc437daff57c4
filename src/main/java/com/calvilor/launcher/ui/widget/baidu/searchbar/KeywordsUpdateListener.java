package com.calvilor.launcher.ui.widget.baidu.searchbar;

import com.calvilor.launcher.operation.tools.OperationGetKeywordsListManager;

import java.util.ArrayList;

/**
 * Hands a new keyword list to the bar; the rebuild runs on the bar's handler.
 */
final class KeywordsUpdateListener implements OperationGetKeywordsListManager.OnUpdateSuccessListener {
    final SearchBar bar;

    KeywordsUpdateListener(SearchBar searchBar) {
        bar = searchBar;
    }

    @Override
    public final void onListUpdateSuccess(ArrayList keywords) {
        bar.keywords = keywords;
        SearchBar.markNeedsRebuild(bar, true);
        bar.handler.sendEmptyMessage(1);
    }

    @Override
    public final void onListUpdateFail() {
    }
}
