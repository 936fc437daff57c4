package com.calvilor.launcher.network.http;

import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.utils.Constant;

/**
 * A theme or wallpaper download for DownloadThemeManager. Instead of updating notifications
 * itself it broadcasts its progress and its end, which the theme receiver and service turn into
 * notifications and follow-up work.
 */
final class DownloadThemeFileTask extends DownloadFileTask {

    DownloadThemeFileTask(Context context, String url, String dest, String mime, String title,
            String desc, long total, long id, Callback callback) {
        super(context, url, dest, mime, title, desc, total, id, callback);
    }

    @Override
    protected void onProgress(long total, long current) {
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_PROGRESS);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_url", mUrl);
        intent.putExtra("extra_mimetype", mMimeType);
        intent.putExtra("extra_total", total);
        intent.putExtra("extra_current", current);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void onCompleted(int result, long total, long current) {
        Intent intent = new Intent(Constant.ACTION_DOWNLOAD_COMPOLETED);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_url", mUrl);
        intent.putExtra("extra_mimetype", mMimeType);
        intent.putExtra("extra_result", result);
        intent.putExtra("extra_notify_type", notifyType);
        mContext.sendBroadcast(intent);
    }
}
