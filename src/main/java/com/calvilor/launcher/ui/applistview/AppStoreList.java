package com.calvilor.launcher.ui.applistview;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.calvilor.launcher.business.domain.AppInfo;
import com.calvilor.launcher.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The store's app suggestions of the app list: a popup of apps, where an installed app starts and
 * another one is offered for download. A finished download is handed to the package installer.
 */
public class AppStoreList {

    /** Told when the popup closes. */
    public interface DismissCallback {
        void onDismissed();
    }

    final Context context;
    final AppStoreAdapter adapter;
    /** Download task id (as a string) to the file the apk is written to. */
    final HashMap<String, String> downloadPaths = new HashMap<String, String>();
    PopupWindow popupWindow;
    View anchorView;
    ArrayList itemList;
    AppInfo selectedItem;
    DismissCallback dismissCallback;
    private AlertDialog dialog;

    private final BroadcastReceiver downloadMonitor = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            long id = intent.getLongExtra(Constant.EXTRA_ID, -1L);
            String path = downloadPaths.remove(String.valueOf(id));
            if (path != null && new File(path).exists()) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }
    };

    public AppStoreList(Context context) {
        this.context = context;
        adapter = new AppStoreAdapter(this, (byte) 0);
        IntentFilter filter = new IntentFilter(Constant.ACTION_DOWNLOAD_COMPOLETED);
        // The broadcasts come from the launcher's own downloads only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(downloadMonitor, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(downloadMonitor, filter);
        }
    }

    /** Asks whether to download an app that is not installed. */
    void showDialog(AppInfo info) {
        selectedItem = info;
        dialog = new AlertDialog.Builder(context)
                .setTitle(info.getName())
                .setMessage(info.getDescription())
                .setPositiveButton(android.R.string.ok,
                        new DownloadConfirmClickListener(this, info.getName(), info.getId(), info.getApk()))
                .setNegativeButton(android.R.string.cancel, new CancelDialogClickListener(this))
                .create();
        dialog.show();
    }

    /** Counts the start of an app launched from the list. */
    void sendWeixinToAppstore(Intent intent, Context context) {
        new Thread(new ClickCountUpdateRunnable(this, intent)).start();
    }

    void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void dismissMenuAndDialog() {
        dismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void unregisterMonitor() {
        context.unregisterReceiver(downloadMonitor);
    }
}
