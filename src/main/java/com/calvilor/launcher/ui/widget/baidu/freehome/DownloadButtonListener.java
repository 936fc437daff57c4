/*
 * Click handler for a template tile's gray download layer. It branches on the status of the
 * context's shared template downloader: it shows a toast while a download is in progress, passes
 * the request to the fragment when templates are unavailable, and otherwise only logs an error.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.LogEx;

final class DownloadButtonListener implements View.OnClickListener {

    final TemplateGridAdapter adapter;
    final Context context;

    DownloadButtonListener(TemplateGridAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        TemplateDownloadStatus status = TemplateDownloader.getInstance(context)
                .getStatus();
        if (status == TemplateDownloadStatus.Processing) {
            // Processing, show a toast and return;
            Toast.makeText(context, R.string.downloading,
                    Toast.LENGTH_SHORT).show();
        } else if (status == TemplateDownloadStatus.Unavailable) {
            // Unavailable status, let the fragment handle the download request
            ConstellationFragment.requestTemplateDownload(adapter.fragment, context);
        } else {
            // Any status other than the two above, Available included, falls through to this log
            // and no download is requested.
            LogEx.e("ConstellationFragment",
                    "TemplateStatus.Available,shouldn't reach here!");
        }
    }

}
