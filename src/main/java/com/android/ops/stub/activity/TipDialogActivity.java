package com.android.ops.stub.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * The dialog behind a download notification. The extras are those the notification's intent
 * carries: "notification_id" (the download task id), "notification_dialog_next_type" (the action
 * type), "notification_dialog_title", "notification_dialog_detail",
 * "notification_dialog_left_btn_word", "notification_dialog_right_btn_word",
 * "notification_app_name" and "notification_dialog_apk_path".
 */
public class TipDialogActivity extends Activity {

    public static final String TAG = TipDialogActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        int notificationId = bundle.getInt("notification_id");
        int actionType = bundle.getInt("notification_dialog_next_type");
        String detail = bundle.getString("notification_dialog_detail");

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(bundle.getString("notification_dialog_title"))
                .setMessage(detail)
                .setPositiveButton(bundle.getString("notification_dialog_left_btn_word"),
                        new NotificationDialogClickListener(this, actionType, bundle,
                                bundle.getString("notification_app_name"), detail,
                                bundle.getString("notification_dialog_apk_path"),
                                android.R.drawable.stat_sys_download,
                                Notification.FLAG_ONGOING_EVENT, true))
                .setNegativeButton(bundle.getString("notification_dialog_right_btn_word"),
                        new TipDialogClickListener(this, notificationId, actionType, bundle,
                                notificationId))
                .create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                finish();
            }
        });
        dialog.show();
    }
}
