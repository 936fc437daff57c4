package com.android.ops.stub.constants;

import android.content.Context;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the recommendation module needs of the launcher it runs in: the launcher's provider, the
 * broadcast that reports touches, and the executor for its background work.
 */
public class LauncherConstant {

    /**
     * Broadcast sent for every touch on a recommendation, with the extras "strategy_id" (long) and
     * "package_name" (String).
     */
    public static final String ACTION_UBC_TOUCH = "com.android.ops.stub.action.UBC_TOUCH";

    /**
     * Runs the reports and table updates one after another, off the calling thread.
     */
    public static final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * The launcher's provider has its package name as authority, so "business" gives
     * content://com.calvilor.launcher/business.
     */
    public static Uri getLauncherContentUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName() + "/" + table);
    }
}
