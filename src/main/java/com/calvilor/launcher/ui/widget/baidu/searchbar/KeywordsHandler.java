package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the keyword row: 1 rebuilds it after a new list, 3 appends the looped copies once the
 * row has been measured, 2 scrolls it one step and wraps around after the original keywords.
 */
final class KeywordsHandler extends Handler {
    private static final int SCROLL_STEP = 2;
    private static final int SCROLL_INTERVAL = 50;

    final SearchBar bar;

    KeywordsHandler(SearchBar searchBar) {
        bar = searchBar;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (bar.needsRebuild && bar.keywords != null) {
                    removeMessages(2);
                    SearchBar.rebuildKeywords(bar);
                }
                break;
            case 3:
                if (bar.keywordContainer.getMeasuredWidth() == 0) {
                    sendEmptyMessageDelayed(3, SCROLL_INTERVAL);
                    break;
                }
                SearchBar.appendLoopKeywords(bar);
                sendEmptyMessageDelayed(2, SCROLL_INTERVAL);
                break;
            case 2:
                // Nothing to scroll when the keywords fit, since no copies were appended.
                if (bar.keywordContainer.getChildCount() <= bar.keywords.size()) {
                    break;
                }
                if (bar.keywordScroll.getScrollX() + SCROLL_STEP >= bar.originalWidth) {
                    bar.keywordScroll.scrollTo(0, 0);
                } else {
                    bar.keywordScroll.scrollBy(SCROLL_STEP, 0);
                }
                sendEmptyMessageDelayed(2, SCROLL_INTERVAL);
                break;
        }
    }
}
