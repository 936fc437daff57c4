/*
 * Opens a theme package file given by the data URI of the launching intent. At start it asks
 * ThemeUtils whether the file is already known. If it is, the launch intent is forwarded to
 * ThemeDetailActivity and this screen finishes; otherwise FetchThemeDataService parses the file
 * and a 10-second what-0 timeout is queued on timeoutHandler. ParseStatusReceiver handles the
 * parse broadcasts and writes into this class's package-visible fields, and onChange reacts to
 * storage mounts and removals. The error paths here and in the receiver remove the pending timeout
 * before showing the error, and onDestroy removes it too.
 */
package com.calvilor.launcher.thememanager.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.service.FetchThemeDataService;
import com.calvilor.launcher.thememanager.util.StorageStatusMonitor.SDCardObserver;
import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;
import com.calvilor.launcher.thememanager.view.ExActionBar;

public class OpenThemeActivity extends BaseActivity implements SDCardObserver {
    Context appContext;
    int componentType;
    String downloadPath; // path of downloaded file
    private Drawable actionBarIcon;
    ProgressBar progressBar;
    TextView statusText;
    AlertDialog alertDialog;
    boolean dataLoaded = false; // 提示安装包数据加载成功

    String themeKey; // 主题内部id
    private int themeType; // 主题类型
    int themeId; // 主题内部自增ID

    private boolean isScanning = false;

    /**
     * Receives the what-0 timeout queued by startFetchService; removeMessages(0) cancels it.
     */
    Handler timeoutHandler = new OpenThemeHandler(this);

    private ExActionBar actionBar;

    /**
     * Each call queues another delayed what-0 message, and earlier ones stay queued until
     * removeMessages(0) runs.
     */
    private void startFetchService() {
        Intent fetch = new Intent();
        fetch.setAction("com.baidu.thememanager.ui.openfile");
        fetch.setClass(this, FetchThemeDataService.class);
        fetch.putExtra("com.baidu.thememanager.extra.downloadpath", downloadPath);
        // component_type -1 and an empty title are sent whatever the fields read in onCreate hold.
        fetch.putExtra("component_type", -1);
        fetch.putExtra("title", "");
        startService(fetch);
        timeoutHandler.sendEmptyMessageDelayed(0, 10000L);
    }

    /**
     * Reuses the given intent, retargets it to ThemeDetailActivity with the file path and the flag
     * that blocks going back, then finishes so this screen leaves the stack.
     */
    final void openThemeDetail(Intent it) {
        it.setClassName(this, ThemeDetailActivity.class.getName());
        it.putExtra("_id", themeId);
        it.putExtra("theme_type", themeType);
        it.putExtra(ThemeConstants.EXTRA_DETAIL_CANNOT_BACK, true);
        it.putExtra("path", downloadPath);
        startActivity(it);
        finish();
    }

    // 按 _id 查询主题的 key
    static void queryThemeKey(OpenThemeActivity activity, Context context, int id) {
        // The id is concatenated into the selection with no selection args, so id 7 gives "
        // _id='7'".
        StringBuffer selection = new StringBuffer(" _id='" + id + "'");
        String[] projection = {"_id", "key"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(ThemeConstants.THEME_URI, projection, selection.toString(), null, null);
            // With no matching row, themeKey and themeId keep their previous values; query
            // exceptions are printed and swallowed, and finally always closes the cursor.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                activity.themeKey = cursor.getString(cursor.getColumnIndex("key"));
                activity.themeId = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    final void showError() {
        progressBar.setVisibility(View.GONE);
        statusText.setText(R.string.theme_download_type_notsupport);
    }

    /**
     * Has no target component; it carries only themeId and componentType.
     */
    static Intent buildDetailIntent(OpenThemeActivity activity) {
        Intent intent = new Intent();
        intent.putExtra("_id", activity.themeId);
        intent.putExtra("component_type", activity.componentType);
        return intent;
    }

    static void showAlertDialog(OpenThemeActivity activity) {
        // Built once and reused on later calls. The negative button carries the ok label and only
        // dismisses, while the positive button carries the cancel label and runs
        // OpenThemeCancelListener.
        if (activity.alertDialog == null) {
            activity.alertDialog = new AlertDialog.Builder(activity)
                    .setTitle(activity.getResources().getString(R.string.theme_title))
                    .setMessage(activity.getResources().getString(R.string.theme_scan_warning))
                    .setNegativeButton(activity.getString(R.string.ok), null)
                    .setPositiveButton(activity.getString(R.string.cancel),
                            new OpenThemeCancelListener(activity))
                    .create();
        }
        activity.alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onChange(String action) {
        // Only theme types below 100 react. A mount restarts parsing with the bar shown, while an
        // eject or bad removal cancels the timeout and shows the error.
        if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
            if (themeType < 100) {
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText(R.string.theme_insert_parsing);
                startFetchService();
            }
        } else if (action.equals(Intent.ACTION_MEDIA_EJECT)
                || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {
            if (themeType < 100) {
                timeoutHandler.removeMessages(0);
                showError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        Intent it = getIntent();
        // The launching intent must carry a data URI; its path is the value receivers compare
        // broadcast paths against.
        downloadPath = it.getData().getPath().toString();
        themeKey = it.getStringExtra("key");
        themeId = it.getIntExtra("_id", -1);
        componentType = it.getIntExtra("component_type", -1);
        // Defaults to 2, which is below 100, so storage events are handled when the extra is
        // absent.
        themeType = it.getIntExtra("theme_type", 2);

        // Must come before setContentView, since requesting a window feature after content is set
        // throws AndroidRuntimeException.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme_download_install);

        actionBar = (ExActionBar) findViewById(R.id.exActionBar);
        actionBarIcon = getResources().getDrawable(
                R.drawable.card_action_bar_title_home_img);
        actionBar.setActionBarIcon(actionBarIcon);
        actionBar.setActionBarOperVisible(View.GONE);
        actionBar.setActionBarBackVisible(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusText = (TextView) findViewById(R.id.ins_status_text);

        IntentFilter parseFilter = new IntentFilter();
        parseFilter.addAction("com.baidu.thememanager.ui.parsestatus");
        // Registered before checkThemeExist starts the service, so its first status broadcast
        // cannot arrive unheard.
        registerReceiver(parseStatusReceiver, parseFilter);

        checkThemeExist();
    }

    @Override
    public void onDestroy() {
        // The timeout is removed before teardown so no delayed message reaches the handler after
        // destruction.
        dataLoaded = false;
        timeoutHandler.removeMessages(0);
        unregisterReceiver(parseStatusReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the scan warning whenever the activity leaves the foreground; showAlertDialog
        // shows the same instance again later.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    private void checkThemeExist() {
        final OpenThemeActivity thisActivity = this;
        // Returns the known theme's id, or -1 when it is absent; the result overwrites the _id
        // read from the intent.
        themeId = ThemeUtils.checkThemeExist(thisActivity, downloadPath);
        if (themeId != -1) {
            openThemeDetail(getIntent()); // 关闭自己
        } else {
            startFetchService();
        }
    }

    /**
     * Created during construction, so onCreate registers and onDestroy unregisters the same
     * instance.
     */
    private BroadcastReceiver parseStatusReceiver = new ParseStatusReceiver(
            this);
}
