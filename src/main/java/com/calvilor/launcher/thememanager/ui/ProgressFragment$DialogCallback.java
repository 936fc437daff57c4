package com.calvilor.launcher.thememanager.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The methods the owner of a ProgressFragment implements. which is DIALOG_ALERT or
 * DIALOG_PROGRESS.
 */
public interface ProgressFragment$DialogCallback {
    public void onShowDialog(int which, Activity activity);

    public void onClick(DialogInterface dialog, int whichButton);
}
