package com.calvilor.launcher.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * An activity that looks like an alert dialog. Subclasses fill mAlertParams (or call mAlert's
 * setters) in onCreate and then call setupAlert. Dismissing or cancelling the dialog finishes the
 * activity.
 */
public abstract class AlertActivity extends Activity implements DialogInterface {

    protected AlertController mAlert;
    protected AlertController.AlertParams mAlertParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAlert = new AlertController(this, this, getWindow());
        mAlertParams = new AlertController.AlertParams(this);
    }

    @Override
    public void cancel() {
        finish();
    }

    @Override
    public void dismiss() {
        if (!isFinishing()) {
            finish();
        }
    }

    protected void setupAlert() {
        mAlertParams.apply(mAlert);
        mAlert.installContent();
    }
}
