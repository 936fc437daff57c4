/*
 * Activity that finishes itself during onCreate, so it shows no interface.
 */
package com.calvilor.launcher.app;

import android.app.Activity;
import android.os.Bundle;

public class DefaultActivity extends Activity {

    /**
     * Just Finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
