/*
 * Deferred action that puts a widget host view into edit mode, but only if the workspace is not
 * scrolling when it runs; otherwise the request is dropped, not retried.
 */
package com.calvilor.launcher.ui.homeview;

import android.view.View;

import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;

final class BaiduWidgetEditStarter implements Runnable {
    final Workspace workspace;
    final View view;

    BaiduWidgetEditStarter(Workspace w, View v) {
        workspace = w;
        view = v;
    }

    @Override
    public final void run() {
        if (!workspace.isScrolling()) {
            ((BaiduWidgetHostView) view).enterEditMode();
        }
    }
}
