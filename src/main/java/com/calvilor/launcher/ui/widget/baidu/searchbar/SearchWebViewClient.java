package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvilor.launcher.R;

/**
 * Keeps the search pages inside the activity's WebView and shows the progress bar while a page
 * loads, or the error view with its retry click when it fails.
 */
final class SearchWebViewClient extends WebViewClient {
    final SearchActivity activity;

    SearchWebViewClient(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.pageFinished = false;
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageFinished = true;
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.progressBar.setVisibility(View.GONE);
        activity.errorView.setVisibility(View.VISIBLE);
        activity.errorText.setText(R.string.search_bar_network_failed);
        activity.retryView.setOnClickListener(activity);
    }
}
