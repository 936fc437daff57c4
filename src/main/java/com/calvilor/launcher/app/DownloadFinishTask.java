/*
 * Acts on a finished download, chosen by taskType, where resultCode 0 means success. Types 1 and 2
 * install the downloaded file through BusinessManager, type 3 installs through BaiduSearchProxy,
 * and type 21 only logs; any other type does nothing. Types 2 and 3 also clear their in-progress
 * flag whatever the result.
 */
package com.calvilor.launcher.app;

import android.content.Context;

import com.calvilor.launcher.business.BusinessManager;
import com.calvilor.launcher.ui.widget.baidu.searchbar.BaiduSearchProxy;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.LogEx;

public class DownloadFinishTask implements Runnable {
        private int resultCode;
        private int taskType;
        private String filePath;
        private Context context;
        public DownloadFinishTask(Context context, int resultCode, int taskType, String filePath) {
            this.resultCode = resultCode;
            this.taskType = taskType;
            this.filePath = filePath;
            this.context = context;
        }
        @Override
        public void run() {
            if (taskType == 1) {
                if (resultCode == 0) {
                    BusinessManager.getInstance(context).installApp(context, filePath);
                }
            } else if (taskType == 3) {
                if (resultCode == 0) {
                    BaiduSearchProxy.getInstance().installApp(context);
                }
                // Reset after success or failure alike, so a new search download can start even
                // when this one failed.
                BaiduSearchProxy.getInstance().setDownloading(false);
            } else if (taskType == 2) {
                // Cleared whether or not the download succeeded, so a failed update can be tried
                // again.
                UpdateManager.getInastance(context).mUpdateing = false;
                if (resultCode == 0) {
                    BusinessManager.getInstance(context).installApp(context, filePath);
                }
            } else if (taskType == 21) {
                if (resultCode == 0) {
                    LogEx.method();
                }
            }
        }
}
