package com.calvilor.launcher.ui.widget.baidu.searchbar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.network.http.DownloadFileManager;
import com.calvilor.launcher.utils.Constant;

import java.io.File;

/**
 * Fetches and installs the search app that the search widget depends on. The download reports
 * back through DownloadFinishTask (notify type 3), which calls installApp and setDownloading.
 */
public class BaiduSearchProxy {
    private static BaiduSearchProxy instance;
    private boolean downloading;

    private BaiduSearchProxy() {
    }

    public static synchronized BaiduSearchProxy getInstance() {
        if (instance == null) {
            instance = new BaiduSearchProxy();
        }
        return instance;
    }

    private String getSavedPath() {
        return Environment.getExternalStorageDirectory() + Constant.BAIDUSEARCH_SAVED_PATH;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public void installApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(getSavedPath())), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Installs a finished download, or starts one; a tap while it runs only says so.
     */
    void requestApp(Context context) {
        if (downloading) {
            Toast.makeText(context, R.string.baidu_search_downloading, Toast.LENGTH_SHORT).show();
        } else if (new File(getSavedPath()).exists()) {
            installApp(context);
        } else {
            downloading = true;
            DownloadFileManager.getInstance().insertTask(context, Constant.BAIDUSEARCH_DOWNLOAD_URL, getSavedPath(),
                    "application/vnd.android.package-archive", context.getString(R.string.baidu_search), null,
                    false, true, Constant.NOTIFY_TYPE_BAIDUSEARCH_APK, false);
            Toast.makeText(context, R.string.baidu_search_download_begin, Toast.LENGTH_SHORT).show();
        }
    }
}
