package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.view.View;

/**
 * The empty search bar stands in while the search app is missing: a tap fetches or installs it.
 */
final class SearchBarClickListener implements View.OnClickListener {
    final SearchBarEmpty bar;

    SearchBarClickListener(SearchBarEmpty searchBarEmpty) {
        bar = searchBarEmpty;
    }

    @Override
    public final void onClick(View view) {
        BaiduSearchProxy.getInstance().requestApp(bar.context);
    }
}
