package com.android.ops.stub.util;

import android.content.Context;
import android.util.SparseIntArray;

import com.calvilor.launcher.R;

/**
 * The module's texts by number, taken from the launcher's string resources.
 */
public class StringUtil {

    private static StringUtil instance = null;

    private static final SparseIntArray strings = new SparseIntArray();

    static {
        strings.put(1, R.string.ops_download);
        strings.put(4, R.string.ops_low_storage);
        strings.put(6, R.string.ops_no_network);
        strings.put(11, R.string.ops_downloading);
        strings.put(12, R.string.ops_hide);
        strings.put(13, R.string.ops_ok);
        strings.put(14, R.string.ops_download_stopped);
    }

    private final Context context;

    private StringUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StringUtil getInstance(Context context) {
        if (instance == null) {
            instance = new StringUtil(context);
        }
        return instance;
    }

    public String getString(int index) {
        return context.getString(strings.get(index));
    }
}
