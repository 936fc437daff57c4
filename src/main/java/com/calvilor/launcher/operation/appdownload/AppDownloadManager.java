/*
 * Keeps one shared manager for app and font downloads. It holds a list of DownloadTask objects
 * mirrored as rows through AppDownloadDBHelper, and turns JSON app lists from a local file or a
 * URL into AppDownloadItem objects. It matches item states against whether the package manager can
 * launch each package, and installs finished APKs either with "su" plus pm install or through the
 * system installer. startDownload queues work and signals AppDownloadService through
 * sendServiceMessage; the service drives processWaitingTask, and installers report back through
 * onNotify. The static helpers read sContext, sFilesDir and sAppDir, which only the constructor
 * sets, so getInstance must run first.
 */
package com.calvilor.launcher.operation.appdownload;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.application.DeviceManager;
import com.calvilor.launcher.operation.font.FontApplyActivity;
import com.calvilor.launcher.operation.font.FontUtil;
import com.calvilor.launcher.operation.utils.PackageUtil;
import android.app.AlertDialog;
import com.calvilor.launcher.utils.StorageUtil;
import com.calvilor.launcher.utils.Utilities;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as an IDownloadObserver, turning notify codes 100 and 101 into the service messages
 * 1102 and 1103.
 */
public class AppDownloadManager implements IDownloadObserver {

    private static final String TAG = AppDownloadManager.class.getName();
    /**
     * Created lazily by getInstance; the constructor is private, so there is only ever one
     * instance per process.
     */
    private static AppDownloadManager sInstance;
    /**
     * Set once by the constructor and read by every static method, so none of those may run before
     * getInstance.
     */
    static Context sContext;
    /**
     * The internal files directory; "appconfig" and "rootappconfig" are read from here, and the
     * partition free-space check in installAPK measures this path.
     */
    private static String sFilesDir; // app's filesdir
    /**
     * Chosen by the constructor: a folder under the default SD path, or internal storage when that
     * folder can't be created. Only getCacheAppDir and the su install path read it.
     */
    private static String sAppDir; // cache dir to save apk
    private String cacheIconDir; // cache dir to save apk icon

    /**
     * Reset to 0 and counted up only while "rootappconfig" is loaded; loading any other file
     * leaves it unchanged.
     */
    public static int mRootAppCount = 0;

    /**
     * Holds the last font dialog so showFontConfirmDialog can dismiss it before showing a new one;
     * at most one is visible from here.
     */
    private Dialog confirmDialog;

    private AppDownloadDBHelper dbHelper;

    /**
     * JSON keys read from each object of the top-level "apps" array by the three list parsers.
     */
    private String keyApps = "apps";
    private String keySname = "sname";
    private String keyDownloadUrl = "downloadurl";
    private String keyDocId = "docid";
    private String keyPackageName = "packagename";
    private String keyPackageSize = "packagesize";
    private String keyDescription = "description";
    private String keyIcon = "icon";
    private String keyLongDesc = "longdesc";
    private String keyScreenshots = "screenshots";
    // store the info of the apps searching from server side
    private ArrayList appItemList = new ArrayList();
    /**
     * app download task list, each task is a download thread
     */
    ArrayList taskList = new ArrayList();
    // notify to update gui;
    private ArrayList observers = new ArrayList();
    // Mark the status of download app list
    private volatile boolean isDownloadingAppList = false;
    /**
     * True while a DB reload runs; updateTaskList with a non-null handler then replies 1051 and
     * skips its pass.
     */
    private volatile boolean isLoadingTaskList = false;
    /**
     * Comparator to sort installed apps to front
     */
    public final Comparator INSTALL_COMPARATOR = new InstalledFirstComparator(this);


    /**
     * Builds sAppDir as "calvilor/launcher/app" under the SD path if that path exists, else under
     * the files directory. For example, with an existing SD path and a successful mkdirs, sAppDir
     * becomes that SD path plus "/calvilor/launcher/app". When mkdirs fails, the plain files
     * directory is used.
     */
    private AppDownloadManager(Context pContext) {

        sContext = pContext;
        sFilesDir = sContext.getFilesDir().getAbsolutePath();
        File file = new File(StorageUtil.getDefaultSDPath(sContext));
        File pathfile = null;
        if (file.exists()) {
            pathfile = file;
        } else {
            pathfile = sContext.getFilesDir();
        }

        File appfile = new File(pathfile.getAbsolutePath(),"calvilor/launcher/app");
        if (!appfile.exists()) {
            if (appfile.mkdirs() == false) {
                // if we can't create it on SD card, we will put it to internal memory
                sAppDir = sContext.getFilesDir().getAbsolutePath();
            } else {
                sAppDir = appfile.getAbsolutePath();
            }
        } else {
            sAppDir = appfile.getAbsolutePath();
        }

        // Icon cache lives in the app cache directory, which the system may clear, so icons must
        // be refetchable.
        cacheIconDir = sContext.getCacheDir().getAbsolutePath();
        // The helper is shared with the static install methods, which fetch it again through
        // getDbHelperInstance instead of this field.
        dbHelper = AppDownloadDBHelper.getDbHelperInstance(pContext);

    }

    /**
     * If the service is not running it is only started, and aIMessageType is not delivered in that
     * branch. If it is running, any pending message of the same type is removed first, so a burst
     * of calls collapses into a single queued message.
     */
    private static void sendServiceMessage(int aIMessageType) {
        if (!AppDownloadService.isServiceStart()) {
            Intent intent = new Intent(sContext, AppDownloadService.class);
            intent.setAction("com.baidu.easyroot.intent.action.startservice");
            sContext.startService(intent);
        } else {
            AppDownloadService.mServiceHandler.removeMessages(aIMessageType);
            AppDownloadService.mServiceHandler.sendEmptyMessage(aIMessageType);
        }
    }

    /**
     * Reads a JSON list from sFilesDir as UTF-8, builds or reuses an item for each entry,
     * reconciles its state with the package manager and appends it to appItemList. It returns true
     * on success or on an empty file, and false on any exception, including a missing file
     * (FileNotFoundException is an IOException).
     */
    private boolean loadAppListFile(String filename) {

        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        BufferedReader br = null;

        try {
            File appConfigFile = new File(sFilesDir, filename);
            fis = new FileInputStream(appConfigFile);
            br = new BufferedReader(new InputStreamReader(fis, "utf-8"));

            char[] buf = new char[1024];
            int len;

            // read returns -1 at end of stream, so the loop stops there; each chunk holds up to
            // 1024 chars.
            while ((len = br.read(buf)) > 0) {
                sb.append(new String(buf, 0, len));
            }

            String str = sb.toString();
            // An empty file is treated as success with nothing added to appItemList.
            if (str == null || str.length() == 0) {
                return true;
            }

            // strip the UTF-8 byte order mark
            if(str.startsWith("\uFEFF")) {
              // org.json would reject the text if it began with the BOM character, so it is
              // dropped before parsing.
              str = str.substring(1);
            }

            JSONObject jobj = new JSONObject(str);
            // optJSONArray returns null when "apps" is absent; length() then throws and the
            // generic catch makes the method return false.
            JSONArray apps = jobj.optJSONArray(keyApps);
            int total = apps.length();
            // Only the root list resets the counter, so the count reflects the last root load even
            // if the default list is loaded afterwards.
            if (filename.equals("rootappconfig")) { // reset the count of root applist
                mRootAppCount = 0;
            }
            for (int i = 0; i < total; ++i) {
                JSONObject app = apps.optJSONObject(i);
                AppDownloadItem appItem = new AppDownloadItem();
                boolean needNew = true;

                // An app already in taskList is reused; otherwise a new item is created.
                DownloadTask task = getTaskInByAppname(app.optString(keySname));
                if (task != null) {
                    // If the download url is still in the task list, update the existing item.
                    // Otherwise the old task is removed.
                    DownloadTask urlTask = getTaskByUrl(app.optString(keyDownloadUrl));
                    if (urlTask == null) {
                        if (task != null) {
                            removeTask(task);
                        }
                    } else {
                        // A reused item keeps its name, url, icon, banners and file path; only the
                        // title, doc id, package, size, description and type are refreshed.
                        appItem = task.getItem();
                        needNew = false;
                        // app title
                        if (filename.equals("rootappconfig")) {
                            ++mRootAppCount;
                            appItem.setTitle(sContext.getString(R.string.appitem_root_title));
                        } else {
                            appItem.setTitle(sContext.getString(R.string.appitem_default_title));
                        }
                        appItem.setDocId(app.optString(keyDocId));
                        appItem.setPackagename(app.optString(keyPackageName));
                        // optLong yields 0 when "packagesize" is missing, so the size is formatted
                        // from 0 rather than failing.
                        appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                        appItem.setDec(app.optString(keyDescription));
                        appItem.setItemType(2);
                    }
                }
                // Runs both for entries with no matching task and for entries whose old task was
                // just removed.
                if (needNew) {
                    // app title
                    if (filename.equals("rootappconfig")) {
                        ++mRootAppCount;
                        appItem.setTitle(sContext.getString(R.string.appitem_root_title));
                    } else {
                        appItem.setTitle(sContext.getString(R.string.appitem_default_title));
                    }
                    appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                    appItem.setDocId(app.optString(keyDocId));
                    appItem.setAppName(app.optString(keySname));
                    appItem.setPackagename(app.optString(keyPackageName));
                    appItem.setDec(app.optString(keyDescription));
                    appItem.setRequestUrl(app.optString(keyDownloadUrl));
                    appItem.setAppIconUrl(app.optString(keyIcon));
                    // app long description
                    String longdesc = app.optString(keyLongDesc) == null ? "" : app.optString(keyLongDesc);
                    appItem.setLongdesc(longdesc);
                    // app banners, ";" seperated banner urls
                    String banners = app.optString(keyScreenshots);
                    String[] bannerUrls = null;
                    // An explicit JSON null comes back from optString as the text "null", so both
                    // that and an empty value leave banners null. Otherwise "a.png;b.png" becomes
                    // two URLs.
                    if (!TextUtils.isEmpty(banners) && !banners.equals("null")) {
                        bannerUrls = app.optString(keyScreenshots).split(";");
                    }
                    appItem.setBanners(bannerUrls);
                    appItem.setItemType(2);
                    // Items built here point at getApkDir(), while items from
                    // updateAppListFromFile/Url point at getCacheAppDir(); the two can differ.
                    appItem.setFilePath(getApkDir());
                }

                // An item marked as installed whose app is gone is reset and its task removed.
                if (appItem.getItemState() == 9
                        && isAppInstallAlready(appItem.getPackagename()) == null) {
                    appItem.setItemState(0);
                    File file = new File(appItem.getFilePath(), appItem.getFileName());
                    if (file.exists()) {
                        file.delete();
                    }
                    removeTask(task);
                } else if (appItem.getItemState() == 7
                        && isAppInstallAlready(appItem.getPackagename()) == null) {
                    if (appItem.getItemOperation() != 2) {
                        appItem.setItemState(8);
                        if (task != null) {
                            dbHelper.update(appItem);
                        }
                    }

                } else if (appItem.getItemState() != 9
                        && isAppInstallAlready(appItem.getPackagename()) != null) {
                    // The APK is no longer needed once the package launches. The toast and message
                    // 1104 are sent only when a file was actually deleted.
                    appItem.setItemState(9);
                    File file = new File(appItem.getFilePath(), appItem.getFileName());
                    if (file.exists()) {
                        file.delete();
                        AppDownloadService.showToast(String.format(sContext.getString(R.string.delete_app_ready),
                                appItem.getAppName()));
                        sendServiceMessage(1104);
                    }
                    if (task != null) {
                        dbHelper.update(appItem);
                    }
                }
                // Every entry is appended, including reused task items, so appItemList and
                // taskList can share the same objects.
                appItemList.add(appItem);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // br wraps fis, so closing fis first is enough to release the file; br is then closed
            // as well.
            if (fis != null) {
                try {
                    fis.close();
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Resolved by StorageUtil on each call and separate from sAppDir; new items from
     * loadAppListFile store this path.
     */
    public static String getApkDir() {
        return StorageUtil.getApkDir(sContext);
    }

    /**
     * Double-checked creation under the class lock. The context from the very first call is kept,
     * and contexts passed later are ignored.
     */
    public static AppDownloadManager getInstance(Context pContext) {
        if (null == sInstance) {
            synchronized (AppDownloadManager.class) {
                if (null == sInstance) {
                    sInstance = new AppDownloadManager(pContext);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until the constructor has run.
     */
    public static String getCacheAppDir() {
        return sAppDir;
    }

    /**
     * Converts the size to whole MB by an unsigned shift of 20 bits and requires 10 MB of
     * headroom. Example: 25,165,824 bytes is 24 MB, so the files partition needs more than 34 MB
     * free. When short, the item becomes 8, the installing flag is cleared and 1101 is sent so the
     * queue moves on.
     */
    public static void installAPK(DownloadItem aDownloadItem, IDownloadObserver aI) {
        int sizeMB = (int) (aDownloadItem.getFileTotalSize() >>> 20);
        if (Utilities.getPartitionFreeSizeM(sFilesDir) > (sizeMB + 10)) {
            installAPKBySystem(aDownloadItem, aI);
        } else {
            AppDownloadService.setIsServiceInstalling(false);
            sendServiceMessage(1101);
            aDownloadItem.setItemState(8);
            aI.onNotify(100);
            AppDownloadService.showToast(sContext.getString(R.string.space_not_enought));
            sendServiceMessage(1104);
        }
    }

    /**
     * Tries a root install and falls back to installAPKBySystem on any failure. A null item only
     * clears the installing flag. A file the package manager can't parse becomes state 8 and is
     * persisted without running su.
     */
    public static void installAPKBySUCommand(DownloadItem aDownloadItem, IDownloadObserver aI) {
        if (aDownloadItem == null) {
            AppDownloadService.setIsServiceInstalling(false);
            return;
        }

        String filePath =
          new File(aDownloadItem.getFilePath(), aDownloadItem.getFileName()).getAbsolutePath();
        if (!isAPKFileValid(filePath, sContext)) {
            aDownloadItem.setItemState(8);
            aI.onNotify(100);
            AppDownloadDBHelper.getDbHelperInstance(sContext).update((AppDownloadItem) aDownloadItem);
            AppDownloadService.setIsServiceInstalling(false);
            return;
        }
        Process process = null;
        DataOutputStream os = null;
        boolean isSuccess = false;
        // the su process is destroyed unless it has exited on its own
        boolean destroyProcess = true;
        try {

            // State 7 with operation 2 marks a running su install; the reconcile passes skip state
            // 7 items with operation 2.
            aDownloadItem.setItemState(7);
            aDownloadItem.setItemOperation(2);
            process = Runtime.getRuntime().exec("su");
            OutputStream osStream = process.getOutputStream();
            if (osStream != null) {
                os = new DataOutputStream(osStream);
            }
            if (os != null) {
                // single quotes in the path are escaped for the shell
                String command = "pm install -r '" + filePath.replace("'", "'\\''") + "'" + "\n";
                os.write(command.getBytes("utf-8"));
                os.flush();
                os.writeBytes("exit\n");
                os.flush();
                // The output is read only after su exits, and only an exit code of 0 leads to
                // reading it.
                int result = process.waitFor();
                destroyProcess = false;
                if (result == 0) {
                    DataInputStream is = new DataInputStream(process.getInputStream());
                    while (true) {
                        String line = is.readLine();
                        if (line != null) {
                            // Success needs both exit code 0 and an output line containing
                            // "success" in any case, so "Success" counts.
                            if (line.toLowerCase().contains("success")) {
                                isSuccess = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    is.close();
                }
                os.close();
            }
        } catch (IOException e1) {
            isSuccess = false;
            e1.printStackTrace();
        } catch (InterruptedException e) {
            isSuccess = false;
            e.printStackTrace();
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        } finally {
            if (process != null && destroyProcess) {
                process.destroy();
            }
        }
        if (!isSuccess) {
            // The system installer path clears the installing flag and sends 1101 itself, so this
            // branch doesn't.
            installAPKBySystem(aDownloadItem, aI);
        } else {
            AppDownloadService.setIsServiceInstalling(false);
            // The file is looked up in sAppDir by the item's file name, not in the item's own file
            // path.
            File file = new File(sAppDir, aDownloadItem.getFileName());
            if (file != null && file.exists()) {
                file.delete();
                AppDownloadService.showToast(String.format(sContext.getString(R.string.delete_app_ready),
                        ((AppDownloadItem) aDownloadItem).getAppName()));
                sendServiceMessage(1104);
            }
            aDownloadItem.setItemState(9);
            aDownloadItem.setItemOperation(0);
            aI.onNotify(100);

            sendServiceMessage(1101);
            AppDownloadDBHelper.getDbHelperInstance(sContext).update((AppDownloadItem) aDownloadItem);
        }

    }

    /**
     * Hands the APK to the system installer when both path and name are set and the file exists; a
     * failed launch is silently ignored. Either way the item is set to 7 with operation 0,
     * persisted and notified, because installation finishes outside this app. A later reconcile
     * pass moves it to 9 once the package can be launched.
     */
    public static void installAPKBySystem(DownloadItem aDownloadItem, IDownloadObserver aI) {
        boolean isFileExisted = false;
        File file = null;
        if (aDownloadItem.getFilePath() != null && aDownloadItem.getFileName() != null) {
            file = new File(aDownloadItem.getFilePath(), aDownloadItem.getFileName());
            isFileExisted = true;
        }
        isFileExisted = isFileExisted && file.exists();
        if (isFileExisted) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is needed because sContext may not be an Activity.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The casts here and below require the item to be an AppDownloadItem, or a
                // ClassCastException is thrown.
                intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME, ((AppDownloadItem) aDownloadItem).getPackagename());
                sContext.startActivity(intent);
            } catch (Exception e) {
                // the system installer could not be started
            }
        }
        AppDownloadService.setIsServiceInstalling(false);
        sendServiceMessage(1101);

        aDownloadItem.setItemState(7);
        aDownloadItem.setItemOperation(0);
        AppDownloadDBHelper.getDbHelperInstance(sContext).update((AppDownloadItem) aDownloadItem);
        aI.onNotify(100);
    }

    /**
     * Only asks the service to run its queue pass; nothing is installed directly here.
     */
    public static void installAPKSync() {
        sendServiceMessage(1101);
    }

    /**
     * getPackageArchiveInfo returns null for a missing, truncated or non-APK file, which counts as
     * invalid.
     */
    public static boolean isAPKFileValid(String pPath, Context pContext) {
        PackageInfo pkgInfo =
                pContext.getPackageManager().getPackageArchiveInfo(pPath, 0);
        if (pkgInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Duplicate registrations are ignored, so an observer is notified at most once per notifyUI
     * call.
     */
    public void addObserver(IDownloadObserver pI) {
        synchronized (observers) {
            if (observers.contains(pI)) {
                return;
            }
            observers.add(pI);
        }
    }

    /**
     * No duplicate check; startDownload looks the url up before calling this.
     */
    public void addTask(DownloadTask pTask) {
        synchronized (taskList) {
            taskList.add(pTask);
        }
    }

    /**
     * Recounts the four AppDownloadService counters from scratch, putting each task in exactly one
     * bucket, so mNumTaskSum equals the task count. Example: tasks in states 5, 7 with operation
     * 0, 8 and 9 give waiting 2, failed 1, completed 1 and a sum of 4.
     */
    public void calculateTheNumOfSpecificTask() {

        AppDownloadService.mNumCompletedTasks = 0;
        AppDownloadService.mNumDownloadingTasks = 0;
        AppDownloadService.mNumFailedTasks = 0;
        AppDownloadService.mNumWaitingTasks = 0;
        synchronized (taskList) {
            for (DownloadTask task : (ArrayList<DownloadTask>) taskList) {
                switch (task.getItem().getItemState()) {
                    case 0:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 1:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 2:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 3:
                        // A state-3 font counts as completed, while any other state-3 resource
                        // still counts as downloading.
                        if (task.getItem().getResourceType() == 3) {
                            AppDownloadService.mNumCompletedTasks++;
                            break;
                        }
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 5:
                        AppDownloadService.mNumWaitingTasks++;
                        break;
                    case 6:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 7:
                        // State 7 counts as waiting only with operation 0 (after the system
                        // installer hand-off); other operations count as downloading.
                        if (task.getItem().getItemOperation() == 0) {
                            AppDownloadService.mNumWaitingTasks++;
                            break;
                        }
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 8:
                        AppDownloadService.mNumFailedTasks++;
                        break;
                    case 9:
                        AppDownloadService.mNumCompletedTasks++;
                        break;
                    case 10:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                    case 11:
                        AppDownloadService.mNumCompletedTasks++;
                        break;
                    case 12:
                        AppDownloadService.mNumCompletedTasks++;
                        break;
                    // Unlisted states, such as 4, count as downloading.
                    default:
                        AppDownloadService.mNumDownloadingTasks++;
                        break;
                }
            }
        }

        AppDownloadService.mNumTaskSum = AppDownloadService.mNumWaitingTasks
          + AppDownloadService.mNumFailedTasks
          + AppDownloadService.mNumCompletedTasks
          + AppDownloadService.mNumDownloadingTasks;


    }

    /**
     * Drops tasks in state 8 or 9, and fonts in state 3, 11 or 12, deleting each row and, for all
     * but fonts in 11 or 12, the file. Unlike removeTask, it does not call cancelDownload.
     */
    public void clearAllErrorAndCompleteTask() {
        synchronized (taskList) {
            for (int i = 0; i < taskList.size(); ++i) {
                DownloadTask task = (DownloadTask) taskList.get(i);
                int status = task.getItem().getItemState();
                boolean isFont =
                  task.getItem().getResourceType() == 3
                    && (status == 3 ||
                    status == 12 ||
                    status == 11);
                if (status == 8
                  || status == 9
                  || isFont) {
                    taskList.remove(task);
                    dbHelper.deleteByUrl(task.getItem().getRequestUrl());
                    // delete the old apks
                    File file = new File(task.getItem().getFilePath(), task.getItem().getFileName());
                    AppDownloadItem item = task.getItem();
                    boolean isUsingFont = item.getResourceType() == 3
                      && (item.getItemState() == 11 ||
                      item.getItemState() == 12);
                    if (file != null && file.exists() && !isUsingFont) {
                        file.delete();
                    }
                    // Removal shifts the next task into index i, so i steps back to check it.
                    // Example: states [8, 5] remove index 0, and i returns to 0 to test the 5.
                    --i;
                }
            }
        }
    }

    public void clearAppItemList() {
        appItemList.clear();
    }

    /**
     * Downloads "appconfig" only when the file is missing; an existing file counts as success
     * without any network call. It sends 1001 on success (any pending 1001 removed first) and 1002
     * on failure. It shares the instance lock with updateDownloadInfoList.
     */
    public synchronized void downloadApplistInfo(Handler pHandler) {
        // If the appconfig file is not downloaded ,we should start downloading it first
        isDownloadingAppList = true;
        File f = new File(sFilesDir, "appconfig");
        boolean downloadFailed;
        // The download source comes from the device config value "applist_recommand_id".
        downloadFailed = !f.exists() ? !DownloadMethods.downloadFile(DeviceManager.getInstance(sContext).getConfig("applist_recommand_id"),
          sFilesDir, "appconfig") : false;
        if (!downloadFailed) {
            isDownloadingAppList = false;
            pHandler.removeMessages(1001);
            pHandler.sendEmptyMessage(1001);
        } else {// the download failed, report it to the handler
            isDownloadingAppList = false;
            pHandler.sendEmptyMessage(1002);

        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getAppItemList() {
        return appItemList;
    }

    public String getCacheIconDir() {
        return cacheIconDir;
    }

    /**
     * Returns the first task whose item url equals the argument, or null; scanned under the
     * taskList lock.
     */
    public DownloadTask getTaskByUrl(String url) {
        synchronized (taskList) {
            Iterator i = taskList.iterator();
            while (i.hasNext()) {
                DownloadTask task = (DownloadTask) i.next();
                if (task.getItem().getRequestUrl().equals(url)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The first task whose app name matches, or null.
     */
    public DownloadTask getTaskInByAppname(String appName) {
        synchronized (taskList) {
            Iterator i = taskList.iterator();
            while (i.hasNext()) {
                DownloadTask task = (DownloadTask) i.next();
                if (task.getItem().getAppName().equals(appName)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Same url match as getTaskByUrl, using the item's url.
     */
    public DownloadTask getTaskInTheList(DownloadItem pItem) {
        synchronized (taskList) {
            Iterator i = taskList.iterator();
            while (i.hasNext()) {
                DownloadTask task = (DownloadTask) i.next();
                if (task.getItem().getRequestUrl().equals(pItem.getRequestUrl())) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * The live list; iterate it only while holding its lock.
     */
    public ArrayList getTaskList() {
        return taskList;
    }

    /**
     * Rebuilds tasks from the database only when the list is empty. States are normalized so
     * nothing looks active after a restart: 0, 1, 2, 5 and 10 become paused-waiting (state 5,
     * operation 3), and 7, 8 and non-font 3/11 become failed (8).
     */
    public void getTaskListFromDB() {

        isLoadingTaskList = true;
        if (taskList == null || taskList.isEmpty()) {
            ArrayList list = dbHelper.getAllAppDownloadItems(getApkDir());
            Iterator itor = list.iterator();

            while (itor.hasNext()) {
                AppDownloadItem item = (AppDownloadItem) itor.next();
                DownloadTask task = new DownloadTask(sContext,
                        AppDownloadManager.getInstance(sContext),
                        item,
                        true,
                        true);

                switch (task.getItem().getItemState()) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                    case 10:
                        task.getItem().setItemOperation(3);
                        task.getItem().setItemState(5);
                        break;
                    // For fonts, 3 or 11 becomes 12 when the font is in use and 11 otherwise.
                    // Other resource types fall through into the failed case.
                    case 3:
                    case 11:
                        if (item.getResourceType() == 3) {
                            task.getItem().setItemOperation(0);
                            if (FontUtil.isUsingFont(sContext, item)) {
                                task.getItem().setItemState(12);
                            } else {
                                task.getItem().setItemState(11);
                            }
                            break;
                        }
                        // other resource types fall through
                    case 7:
                    case 8:
                        task.getItem().setItemOperation(0);
                        task.getItem().setItemState(8);
                        break;
                    case 6:
                        task.getItem().setItemOperation(0);
                        break;
                    case 9:
                        task.getItem().setItemOperation(0);
                        break;
                    case 12:
                        // A stored 12 is rechecked: still in use stays 12, installed but unused
                        // becomes 11, and a missing font goes back to 1.
                        if (FontUtil.isUsingFont(sContext, item)){
                            task.getItem().setItemState(12);
                        } else if (FontUtil.isFontExist(sContext, item)) {
                            task.getItem().setItemState(11);
                        } else {
                            task.getItem().setItemState(1);
                        }
                        break;
                    default:
                        break;

                }
                taskList.add(task);
            }
        }

        isLoadingTaskList = false;
    }

    /**
     * Returns the launcher intent, or null when the package is absent or has no launcher activity;
     * callers treat non-null as installed.
     */
    public Intent isAppInstallAlready(String pPkg) {
        Intent intent =
                sContext.getPackageManager().getLaunchIntentForPackage(pPkg);
        return ((intent == null) ? null : intent);
    }

    /**
     * Url match against the whole list under its lock.
     */
    public boolean isTaskInTheList(DownloadItem pItem) {
        synchronized (taskList) {
            Iterator i = taskList.iterator();
            while (i.hasNext()) {
                DownloadTask task = (DownloadTask) i.next();
                if (task.getItem().getRequestUrl().equals(pItem.getRequestUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Observers are called while the observers lock is held, so an observer must not add or remove
     * observers from inside onNotify, or iteration fails.
     */
    public void notifyUI(int pType) {
        synchronized (observers) {
            Iterator iterator = observers.iterator();
            while (iterator.hasNext()) {
                IDownloadObserver obs = (IDownloadObserver) iterator.next();
                obs.onNotify(pType);
            }
        }
    }

    @Override
    public void onNotify(int pType) {
        // Only 100 and 101 are forwarded, as 1102 and 1103; other codes are ignored.
        switch (pType) {
            case 100:
                sendServiceMessage(1102);
                break;
            case 101:
                sendServiceMessage(1103);
                break;
            default:
                break;
        }
    }

    /**
     * Pauses every task in state 6, then sends 1102 through onNotify.
     */
    public void pauseAllErrorTask() {
        synchronized (taskList) {
            Iterator it = taskList.iterator();
            while (it.hasNext()) {
                DownloadTask task = (DownloadTask) it.next();
                if (task.getItem().getItemState() == 6) {
                    task.pauseDownload();
                }
            }
        }
        onNotify(100);
    }

    public void pauseDownload(DownloadTask pTask) {
        // Operation 3 is set before pausing; restartWaitingTask and processWaitingTask only submit
        // tasks with operation 1, so a paused task is not requeued.
        pTask.getItem().setItemOperation(3);
        pTask.pauseDownload();
    }

    /**
     * One pass over the queue. Tasks with operation 1 and state 0 become 10 and go to the
     * executor; because 10 is set before submitting, the next pass skips them. A state-3 APK
     * (resource type 1) starts an InstallTask thread only when no install is running. Example: two
     * APKs in state 3 start one install, and the other waits for the flag to clear.
     */
    public void processWaitingTask(ExecutorService pExecutorService) {
        synchronized (taskList) {
            for (int i = 0; i < taskList.size(); i++) {
                DownloadTask task = (DownloadTask) taskList.get(i);
                if (task.getItem().getItemOperation() == 1
                        && task.getItem().getItemState() == 0) {
                    task.getItem().setItemState(10);
                    pExecutorService.execute(task);
                } else if (task.getItem().getItemState() == 3
                        && !AppDownloadService.isServiceInstalling()) {
                    if (task.getItem().getResourceType() == 1) {
                        // The flag is set before the thread starts, so later tasks in this same
                        // pass already see an install in progress.
                        AppDownloadService.setIsServiceInstalling(true);
                        new Thread(new InstallTask(this, task)).start();
                    }
                }
                // notify the font resource is downloaded completed and let user choose
                // whether to use the font now
                if (task.getItem().getItemState() == 3
                        && task.getItem().getResourceType() == 3) {
                    // Moving to 11 before showing the dialog keeps later passes from prompting
                    // again for the same font.
                    task.getItem().setItemState(11);
                    showFontConfirmDialog(task.getItem());
                }

            }
        }
    }

    /**
     * Removes the task with the item's url if there is one; UI observers are notified either way.
     */
    public void remoteItemInTaskList(DownloadItem pItem) {
        DownloadTask task = getTaskInTheList(pItem);
        if (task != null) {
            removeTask(task);
        }
        notifyUI(100);
    }

    public synchronized void removeObserver(IDownloadObserver pI) {
        synchronized (observers) {
            if (observers.contains(pI)) {
                observers.remove(pI);
            }
        }
    }

    /**
     * Deletes the file unless the item is in state 11 or 12, whose file stays on disk. It then
     * deletes the row, cancels the task and drops it from the list under the lock. A task with no
     * item is left untouched.
     */
    public void removeTask(DownloadTask task) {
        if (task.getItem() != null) {
            File file = new File(task.getItem().getFilePath(), task.getItem().getFileName());
            DownloadItem remItem = task.getItem();
            boolean isUsingFont = remItem.getItemState() == 11
                    || remItem.getItemState() == 12;
            if (file.exists() && (!isUsingFont)) {
                file.delete();
            }
            dbHelper.deleteByUrl(task.getItem().getRequestUrl());
            synchronized (taskList) {
                task.cancelDownload();
                if (taskList != null) {
                    taskList.remove(task);
                }
            }

        }
    }

    /**
     * Like getTaskListFromDB, but tasks in 0, 1, 2 or 10 become operation 1 with state 0, so
     * restartWaitingTask submits them right away. Other states are kept as stored.
     */
    public void restartTaskListFromDB() {
        isLoadingTaskList = true;
        if (taskList == null || taskList.isEmpty()) {
            ArrayList list = dbHelper.getAllAppDownloadItems(getApkDir());
            Iterator itor = list.iterator();

            while (itor.hasNext()) {
                AppDownloadItem item = (AppDownloadItem) itor.next();
                DownloadTask task = new DownloadTask(sContext,
                        AppDownloadManager.getInstance(sContext),
                        item,
                        true,
                        true);
                switch (task.getItem().getItemState()) {
                    case 0:
                    case 1:
                    case 2:
                    case 10: {
                        task.getItem().setItemOperation(1);
                        task.getItem().setItemState(0);
                        break;
                    }
                    default:
                        break;
                }
                taskList.add(task);
            }
        }
        isLoadingTaskList = false;
    }

    /**
     * With an empty list, a ResumeTasksTask thread is started and given the executor. Otherwise
     * ready tasks are set to 10 and submitted, as in processWaitingTask.
     */
    public void restartWaitingTask(ExecutorService pExecutorService) {
        synchronized (taskList) {
            if (null == taskList || taskList.isEmpty()) {
                new Thread(new ResumeTasksTask(this, pExecutorService)).start();
            } else {
                Iterator it = taskList.iterator();
                while (it.hasNext()) {
                    DownloadTask task = (DownloadTask) it.next();
                    if (task.getItem().getItemOperation() == 1
                            && task.getItem().getItemState() == 0) {
                        task.getItem().setItemState(10);
                        pExecutorService.execute(task);
                    }
                }
            }
        }
    }

    /**
     * Restarts every state-6 task through startDownload. The taskList lock is reentrant, so
     * startDownload's lookups don't block here.
     */
    public void resumeAllErrorTask() {
        synchronized (taskList) {
            Iterator it = taskList.iterator();
            while (it.hasNext()) {
                DownloadTask task = (DownloadTask) it.next();
                AppDownloadItem item = task.getItem();
                if (item.getItemState() == 6) {
                    startDownload(item, true, true);
                }
            }
        }
    }

    /**
     * Only items flagged as waiting for Wi-Fi and in state 5 or 0 are restarted.
     */
    public void resumeAllWaitingWifiTask() {

        if (taskList != null) {
            Iterator it = taskList.iterator();
            while (it.hasNext()) {
                DownloadTask task = (DownloadTask) it.next();
                AppDownloadItem item = task.getItem();
                if (item.isWaitingWifi() && (item.getItemState() == 5
                        || item.getItemState() == 0)) {
                    startDownload(item, true, true);
                }
            }
        }
    }

    /**
     * Returns false only when there is no launch intent. A failed start still returns true after
     * showing a toast.
     */
    public boolean runAppByPackageName(String pPkg) {
        boolean ret = true;
        Intent intent = isAppInstallAlready(pPkg);
        if (intent != null) {
            try {
                sContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(sContext, R.string.appdownload_launch_error, Toast.LENGTH_LONG).show();
            }
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * If the app is in the foreground, a system-alert dialog is built from the application
     * context; TYPE_SYSTEM_ALERT lets it show without an Activity. Otherwise FontApplyActivity is
     * started with the item as the "font-item" extra.
     */
    public void showFontConfirmDialog(final AppDownloadItem pDItem) {
        // dismiss the old dialog
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        if (PackageUtil.isRunningForeground(sContext, sContext.getPackageName())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(sContext.getApplicationContext());
            builder.setTitle(R.string.font_confirm_title);
            final String msg = sContext.getString(R.string.font_confirm_message, pDItem.getAppName());
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, new FontApplyListener(this, pDItem));
            builder.setNegativeButton(android.R.string.cancel, new NoOpClickListener(this));
            confirmDialog = builder.create();
            confirmDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            confirmDialog.show();
        } else {
            Intent intent = new Intent(sContext, FontApplyActivity.class);
            intent.putExtra("font-item", pDItem);
            // FLAG_ACTIVITY_NEW_TASK is required because sContext may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sContext.startActivity(intent);
        }
    }

    /**
     * For an item whose url is already queued, the existing task is reset to operation 1, state 0
     * unless it is in state 2, and takes the Wi-Fi flag; the show and resume flags are always
     * updated. A new item gets a fresh task, and type-2 items are inserted into the database.
     * Message 1101 is sent in both cases.
     */
    public void startDownload(AppDownloadItem pItem, boolean pIsShow, boolean pIsResumed) {
        if (isTaskInTheList(pItem)) { // if task is already in the task list
            DownloadTask task = getTaskByUrl(pItem.getRequestUrl());
            AppDownloadItem item = task.getItem();
            if (item.getItemState() != 2) {
                item.setItemOperation(1);
                item.setItemState(0);
                item.setWaitingWifi(pItem.isWaitingWifi());
                // A pause given before the task ever ran is stale once it starts again.
                task.mStopped = false;
            }
            getTaskInTheList(pItem).mIsResumed = pIsResumed;
            getTaskInTheList(pItem).mShowProgress = pIsShow;
        } else {
            if (!isTaskInTheList(pItem)) { // if task is not in the task list
                pItem.setItemOperation(1);
                pItem.setItemState(0);
                DownloadTask task = new DownloadTask(sContext,
                        AppDownloadManager.getInstance(sContext), pItem, pIsShow, pIsResumed);
                addTask(task);
                if (pItem.getItemType() == 2) { // If the item is recommend
                    // item, we should save it to db.
                    dbHelper.insert(pItem);
                }
            }
        }
        sendServiceMessage(1101);
    }

    /**
     * Installed apps are left out of the result.
     */
    public ArrayList updateAppListFromFile(String ccFileName) {
        return updateAppListFromFile(ccFileName, false);
    }

    /**
     * Reads the file at most twice: retryCounts goes 2 to 1 (read again) and then 1 to 0 (stop).
     * Returns null when the text is still empty or parsing throws; otherwise one item per entry,
     * skipping installed apps unless isReturnAll. Nothing is added to appItemList here.
     */
    public ArrayList updateAppListFromFile(String ccFileName, boolean isReturnAll) {
        File configFile = new File(ccFileName);
        String returnInfo = DownloadMethods.getStringFromFile(configFile);
        int retryCounts = 2;
        while (TextUtils.isEmpty(returnInfo)) {
            if (0 == --retryCounts) break;
            else returnInfo = DownloadMethods.getStringFromFile(configFile);
        }
        ArrayList list = null;
        try {
            if (returnInfo != null && returnInfo.length() != 0) {
                // strip the UTF-8 byte order mark
                if(returnInfo.startsWith("\uFEFF")) {
                  returnInfo = returnInfo.substring(1);
                }

                JSONObject jobj = new JSONObject(returnInfo);
                JSONArray apps = jobj.optJSONArray(keyApps);
                int total = apps.length();
                list = new ArrayList();
                for (int i = 0; i < total; ++i) {
                    JSONObject app = apps.optJSONObject(i);
                    AppDownloadItem appItem = new AppDownloadItem();
                    boolean needNew = true;

                    // An app already in taskList is reused; otherwise a new item is created.
                    updateTaskList(null);
                    DownloadTask task = getTaskInByAppname(app.optString(keySname));
                    if (task != null) {
                        // If the download url is still in the task list, update the existing item.
                        // Otherwise the old task is removed.
                        DownloadTask urlTask = getTaskByUrl(app.optString(keyDownloadUrl));
                        if (urlTask == null) {
                            if (task != null) {
                                removeTask(task);
                            }
                        } else {
                            // Titles are not set on items here, unlike loadAppListFile.
                            appItem = task.getItem();
                            needNew = false;
                            appItem.setDocId(app.optString(keyDocId));
                            appItem.setPackagename(app.optString(keyPackageName));
                            appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                            appItem.setDec(app.optString(keyDescription));
                            appItem.setItemType(2);
                        }
                    }
                    if (needNew) {
                        appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                        appItem.setDocId(app.optString(keyDocId));
                        appItem.setAppName(app.optString(keySname));
                        appItem.setPackagename(app.optString(keyPackageName));
                        appItem.setDec(app.optString(keyDescription));
                        appItem.setRequestUrl(app.optString(keyDownloadUrl));
                        appItem.setAppIconUrl(app.optString(keyIcon));
                        // app long description
                        String longdesc = app.optString(keyLongDesc) == null ? "" : app.optString(keyLongDesc);
                        appItem.setLongdesc(longdesc);
                        // app banners, ";" seperated banner urls
                        String banners = app.optString(keyScreenshots);
                        String[] bannerUrls = null;
                        if (!TextUtils.isEmpty(banners) && !banners.equals("null")) {
                            bannerUrls = app.optString(keyScreenshots).split(";");
                        }
                        appItem.setBanners(bannerUrls);
                        appItem.setItemType(2);
                        appItem.setFilePath(getCacheAppDir());
                    }

                    // Installed status here comes from PackageUtil, not from the launch-intent
                    // check used elsewhere in this class.
                    if (PackageUtil.isAppInstallAlready(sContext, appItem.getPackagename())) {
                        // if the item is installed, and we return both the installed app and not-installed app,
                        // we should add it  to return value list. otherwise, we should break this loop and do next one
                        if (isReturnAll) {
                            // Installed apps are kept only when isReturnAll is set, marked 9 so
                            // callers can tell them apart.
                            appItem.setItemState(9);
                            list.add(appItem);
                        }
                    } else {
                        list.add(appItem);
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            list = null;
            e.printStackTrace();
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Installed apps are left out of the result.
     */
    public ArrayList updateAppListFromUrl(String ccUrl) {
        return updateAppListFromUrl(ccUrl, false);
    }

    /**
     * Same parsing and filtering as updateAppListFromFile, but the text is fetched from ccUrl,
     * with at most two fetch attempts.
     */
    public ArrayList updateAppListFromUrl(String ccUrl, boolean isReturnAll) {
        String returnInfo = DownloadMethods.downloadFileContent(ccUrl);
        int retryCounts = 2;
        while (TextUtils.isEmpty(returnInfo)) {
            if (0 == --retryCounts) break;
            else returnInfo = DownloadMethods.downloadFileContent(ccUrl);
        }
        ArrayList list = null;
        try {
            if (returnInfo != null && returnInfo.length() != 0) {
                // strip the UTF-8 byte order mark
                if(returnInfo.startsWith("\uFEFF")) {
                  returnInfo = returnInfo.substring(1);
                }

                JSONObject jobj = new JSONObject(returnInfo);
                JSONArray apps = jobj.optJSONArray(keyApps);
                int total = apps.length();
                list = new ArrayList();
                for (int i = 0; i < total; ++i) {
                    JSONObject app = apps.optJSONObject(i);
                    AppDownloadItem appItem = new AppDownloadItem();
                    boolean needNew = true;

                    // An app already in taskList is reused; otherwise a new item is created.
                    updateTaskList(null);
                    DownloadTask task = getTaskInByAppname(app.optString(keySname));
                    if (task != null) {
                        // If the download url is still in the task list, update the existing item.
                        // Otherwise the old task is removed.
                        DownloadTask urlTask = getTaskByUrl(app.optString(keyDownloadUrl));
                        if (urlTask == null) {
                            if (task != null) {
                                removeTask(task);
                            }
                        } else {
                            appItem = task.getItem();
                            needNew = false;
                            appItem.setDocId(app.optString(keyDocId));
                            appItem.setPackagename(app.optString(keyPackageName));
                            appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                            appItem.setDec(app.optString(keyDescription));
                            appItem.setItemType(2);
                        }
                    }
                    if (needNew) {
                        appItem.setAppSize(String.valueOf(Utilities.getSizeWithUnit(app.optLong(keyPackageSize))));
                        appItem.setDocId(app.optString(keyDocId));
                        appItem.setAppName(app.optString(keySname));
                        appItem.setPackagename(app.optString(keyPackageName));
                        appItem.setDec(app.optString(keyDescription));
                        appItem.setRequestUrl(app.optString(keyDownloadUrl));
                        appItem.setAppIconUrl(app.optString(keyIcon));
                        // app long description
                        String longdesc = app.optString(keyLongDesc) == null ? "" : app.optString(keyLongDesc);
                        appItem.setLongdesc(longdesc);
                        // app banners, ";" seperated banner urls
                        String banners = app.optString(keyScreenshots);
                        String[] bannerUrls = null;
                        if (!TextUtils.isEmpty(banners) && !banners.equals("null")) {
                            bannerUrls = app.optString(keyScreenshots).split(";");
                        }
                        appItem.setBanners(bannerUrls);
                        appItem.setItemType(2);
                        appItem.setFilePath(getCacheAppDir());
                    }

                    if (PackageUtil.isAppInstallAlready(sContext, appItem.getPackagename())) {
                        // if the item is installed, and we return both the installed app and not-installed app,
                        // we should add it  to return value list. otherwise, we should break this loop and do next one
                        if (isReturnAll) {
                            appItem.setItemState(9);
                            list.add(appItem);
                        }
                    } else {
                        list.add(appItem);
                    }
                }
            }

        } catch (Resources.NotFoundException e) {
            list = null;
            e.printStackTrace();
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Replies 1003 if the list is still downloading or the local "appconfig" fails to load. On
     * success it sorts appItemList, sends 1004, and only then downloads a fresh "appconfig". The
     * list just shown therefore comes from the previous copy, and the new file is used on the next
     * call.
     */
    public synchronized void updateDownloadInfoList(Handler pHandler) {
        if (true == isDownloadingAppList) {
            pHandler.removeMessages(1003);
            pHandler.sendEmptyMessage(1003);
        } else {
            boolean isFileThere = loadAppListFile("appconfig");
            if (isFileThere == false) {
                pHandler.removeMessages(1003);
                pHandler.sendEmptyMessage(1003);
            } else {
                // Sort Items by installedFlag
                if ((null != appItemList) && (appItemList.size() > 0)) {
                    // Sorting is skipped for an empty list.
                    Collections.sort(appItemList, INSTALL_COMPARATOR);
                }
                // re-load applist
                pHandler.removeMessages(1004);
                pHandler.sendEmptyMessage(1004);
                // download applist
                DownloadMethods.downloadFile(DeviceManager.getInstance(sContext).getConfig("applist_recommand_id"),
                  sFilesDir, "appconfig");
            }
        }
    }

    /**
     * Marks every launchable task item as 9, deletes its APK (with toast and 1104 if a file
     * existed), notifies observers and persists each change.
     */
    public void updateNewAppInfo() {
        synchronized (taskList) {
            int size = taskList.size();
            for (int i = 0; i < size; i++) {
                DownloadTask task = (DownloadTask) taskList.get(i);
                AppDownloadItem item = task.getItem();
                if (item.getItemState() != 9
                        && isAppInstallAlready(item.getPackagename()) != null) {
                    item.setItemState(9);
                    File file = new File(item.getFilePath(), item.getFileName());
                    if (file.exists()) {
                        file.delete();
                        AppDownloadService.showToast(String.format(sContext.getString(R.string.delete_app_ready),
                                item.getAppName()));
                        sendServiceMessage(1104);
                    }
                    notifyUI(100);
                    dbHelper.update(item);
                }
            }
        }
    }

    /**
     * Reconciles every task with the package manager, using the same three branches as
     * loadAppListFile, and reports 1050 to a non-null handler. During a DB reload with a handler
     * it only sends 1051 and changes nothing.
     */
    public void updateTaskList(Handler handler) {
        if (isLoadingTaskList && handler != null) {
            handler.sendEmptyMessage(1051);
        } else {
            synchronized (taskList) {
                for (int i = 0; i < taskList.size(); i++) {
                    DownloadTask task = (DownloadTask) taskList.get(i);
                    AppDownloadItem item = task.getItem();

                    if (item.getItemState() == 9
                            && isAppInstallAlready(item.getPackagename()) == null) {
                        item.setItemState(0);
                        // delete the old apks
                        File file = new File(item.getFilePath(), item.getFileName());
                        if (file.exists()) {
                            file.delete();
                        }
                        task.cancelDownload();
                        // The task is removed in place and i steps back, so the next task, now at
                        // index i, is not skipped. Example: in [9 with no launch intent, 5], the
                        // first is removed and the 5 is checked next.
                        taskList.remove(task);
                        --i;
                        dbHelper.deleteByUrl(task.getItem().getRequestUrl());
                    } else if (item.getItemState() == 7
                            && isAppInstallAlready(item.getPackagename()) == null) {
                        // Same operation-2 check as in loadAppListFile, so an in-progress su
                        // install is left alone.
                        if (item.getItemOperation() != 2) {
                            item.setItemState(8);
                            if (task != null) {
                                dbHelper.update(item);
                            }
                        }
                    } else if (item.getItemState() != 9
                            && isAppInstallAlready(item.getPackagename()) != null) {
                        item.setItemState(9);
                        File file = new File(item.getFilePath(), item.getFileName());
                        if (file.exists()) {
                            file.delete();
                            AppDownloadService.showToast(String.format(sContext.getString(R.string.delete_app_ready),
                                    item.getAppName()));
                            sendServiceMessage(1104);
                        }
                        dbHelper.update(item);
                    }
                }
            }
            if (handler != null) {
                // Sent only after a full reconcile pass.
                handler.sendEmptyMessage(1050);
            }
        }
    }

}
