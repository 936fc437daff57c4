package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Starts the template download the user agreed to.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConstellationFragment fragment;
    final Context context;

    ConfirmClickListener(ConstellationFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TemplateDownloader.getInstance(context).requestDownload(false);
        dialog.dismiss();
    }
}
