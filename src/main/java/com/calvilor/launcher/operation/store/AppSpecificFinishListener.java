/*
 * A click handler that closes the app detail screen by calling finish on its activity, whatever
 * view it is attached to.
 */
package com.calvilor.launcher.operation.store;

import android.view.View;

final class AppSpecificFinishListener implements View.OnClickListener {
    
    final AppSpecificActivity activity;
    
    AppSpecificFinishListener(AppSpecificActivity appSpecificActivity) {
        this.activity = appSpecificActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
    
}
