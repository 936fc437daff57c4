package com.calvilor.launcher.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the launcher keeps its files on shared storage, all under "calvilor/launcher/" on the
 * external storage root. Each directory is created when its path is asked for.
 */
public class StorageUtil {

    private static final String LAUNCHER_DIR = "calvilor/launcher";

    public static boolean IsSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The external storage root while it is mounted, otherwise the app's own files directory.
     */
    public static String getDefaultSDPath(Context context) {
        if (IsSdCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Downloaded apps, the directory AppDownloadManager also uses.
     */
    public static String getApkDir(Context context) {
        return dir(new File(getDefaultSDPath(context), LAUNCHER_DIR + "/app"));
    }

    /**
     * Downloaded fonts.
     */
    public static String getTTFCachePath() {
        return dir(new File(Environment.getExternalStorageDirectory(), LAUNCHER_DIR + "/font"));
    }

    /**
     * Images made for sharing; ends with a separator, so callers append the file name.
     */
    public static String getShareTempFileDir() {
        return dir(new File(Environment.getExternalStorageDirectory(), LAUNCHER_DIR + "/share"))
                + File.separator;
    }

    /**
     * The apk file of a recommended app, one per app title and strategy, e.g.
     * ".../calvilor/launcher/business/Maps_1024.apk".
     */
    public static String getBusinessApkFileDir(String title, long strategyKey) {
        String dir = dir(new File(Environment.getExternalStorageDirectory(), LAUNCHER_DIR + "/business"));
        return new File(dir, title + "_" + strategyKey + ".apk").getAbsolutePath();
    }

    public static boolean isBusinessApkFileExists(String title, long strategyKey) {
        return new File(getBusinessApkFileDir(title, strategyKey)).exists();
    }

    private static String dir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
