/*
 * Shows the progress of one download, named by the id in the launching intent, in an alert with a
 * bar, a percentage text and two buttons. DownloadReceiver keeps only progress and completion
 * broadcasts for that id and passes them as messages to a handler bound to this activity.
 * updateProgress redraws the bar and closes the dialog when the value reaches 100. The positive
 * button only closes the dialog, while the other button cancels the download. The receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.calvilor.launcher.thememanager.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.DownloadThemeManager;
import com.calvilor.launcher.thememanager.network.DownloadUtil;
import com.calvilor.launcher.ui.common.AlertActivity;
import com.calvilor.launcher.ui.common.AlertController;
import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 下载进度对话框
 */
public class DownloadAlert extends AlertActivity implements DialogInterface.OnClickListener {

    private long downloadId;
    private String downloadTitle;
    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * Last known percent, seeded from extra_progress in onCreate and redrawn by onResume.
     */
    int progress = 0;

    // 更新进度条
    final void updateProgress(final int msg) {
        // Expects a percent; only exactly 100 closes the activity, so 99 shows " 99%" and the
        // dialog stays open.
        progressBar.setProgress(msg);
        String percent = " " + msg + "%";
        progressText.setText(percent);
        if (100 == msg) {
            finish();
        }
    }

    // 对话框的两个按钮
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any code other than the positive button, including the negative one, is treated as a
        // cancel.
        boolean pos = (which == DialogInterface.BUTTON_POSITIVE);
        if (!pos) {
            // 取消下载
            DownloadThemeManager.getInstance().stopTask(this, downloadId);
            DownloadUtil.cancelDownloadWithNotice(getApplicationContext(), downloadId, false);
        }
        // Both paths close the activity; the positive path leaves the download running.
        finish();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // 获取下载的信息
        Intent intent = getIntent();
        // Defaults to -1 when no id is given, and broadcasts without extra_id also read as -1, so
        // those would then match.
        downloadId = intent.getLongExtra("extra_id", -1L);
        downloadTitle = intent.getStringExtra("extra_title");
        progress = intent.getIntExtra("extra_progress", 0);

        // A download already at 100 or more skips building the alert and finishes at once.
        if (progress < 100) {
            // 进度对话框
            AlertController.AlertParams p = mAlertParams;
            LayoutInflater inflater = getLayoutInflater();
            View progressView = inflater.inflate(R.layout.theme_loading_dialog_view, null);
            TextView titleTextView = (TextView) progressView.findViewById(R.id.load_theme_item_name);
            // The title is theme_loading_text formatted with an empty argument, then ":" and the
            // title; a missing extra_title is concatenated as "null".
            titleTextView.setText(getString(R.string.theme_loading_text, "") + ":" + downloadTitle);
            progressText = (TextView) progressView.findViewById(R.id.load_theme_progress);
            progressBar = (ProgressBar) progressView.findViewById(R.id.load_theme_progress_bar);

            p.mView = progressView;
            p.mPositiveButtonText = getString(R.string.theme_back_download);
            p.mPositiveButtonListener = this;
            p.mNegativeButtonText = getString(R.string.theme_cancel_download);
            p.mNegativeButtonListener = this;
            p.mTitle = getString(R.string.theme_downloading);
            setupAlert();
        } else {
            finish();
        }

        // 注册接收器
        downloadReceiver = new DownloadAlert.DownloadReceiver(handler, downloadId);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calvilor.launcher.independent.download_progress");
        filter.addAction("com.calvilor.launcher.independent.download_completed");
        registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放接收器
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        updateProgress(progress);
    }

    /**
     * Field initializers run during construction, so the handler exists before onCreate hands it
     * to the receiver.
     */
    private Handler handler = new DownloadAlertHandler(this);

    DownloadAlert.DownloadReceiver downloadReceiver;

    /**
     * Static, so it holds no implicit reference to the activity and reaches the UI only through
     * handler messages.
     */
    static class DownloadReceiver extends BroadcastReceiver {
        private long downloadId;
        private Handler uiHandler;

        public DownloadReceiver(Handler mainHandler, long id) {
            this.uiHandler = mainHandler;
            this.downloadId = id;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long downId = intent.getLongExtra(
                    "extra_id", -1L);
            // Broadcasts for any other download id are ignored.
            if (downId == this.downloadId) {
                if (action
                        .equals("com.calvilor.launcher.independent.download_progress")) {
                    long totalSize = intent.getLongExtra(
                            "extra_total", 0L);
                    long currentSize = intent.getLongExtra(
                            "extra_current", 0L);
                    // Message what 0 carries the total in arg1 and the current size in arg2, each
                    // narrowed to int; for example total 2000 and current 500 give arg1 2000 and
                    // arg2 500.
                    this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
                            0, (int) totalSize, (int) currentSize));
                }
                if (action.equals("com.calvilor.launcher.independent.download_completed")) {
                    int theDownloadId = intent.getIntExtra(
                            "extra_result", -1);
                    // Message what 1 carries extra_result boxed as an Integer in obj, or -1 when
                    // the extra is absent.
                    this.uiHandler.sendMessage(this.uiHandler.obtainMessage(
                            1, Integer.valueOf(theDownloadId)));
                }
            }
        }
    }
}
