/*
 * Reads the locale configuration into a fresh snapshot on a background thread, then on the UI
 * thread publishes it as Launcher.localeConfig and writes it back.
 */
package com.calvilor.launcher.app;

import android.os.AsyncTask;

final class PreferenceLoadTask extends AsyncTask {
    final Launcher launcher;

    PreferenceLoadTask(Launcher l) {
        this.launcher = l;
    }

    @Override
    protected final Object doInBackground(Object[] objectArray) {
        PreferenceSnapshot snapshot = new PreferenceSnapshot((byte) 0);
        // This runs in doInBackground, so nothing it calls may touch views.
        Launcher.readLocaleConfiguration(this.launcher.getApplicationContext(), snapshot);
        return snapshot;
    }

    @Override
    protected final void onPostExecute(Object object) {
        PreferenceSnapshot snapshot = (PreferenceSnapshot) object;
        Launcher.localeConfig = snapshot;
        Launcher.writeLocaleConfiguration(this.launcher.getApplicationContext(), snapshot);
    }
}
