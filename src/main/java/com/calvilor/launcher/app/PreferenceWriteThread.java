/*
 * Thread that saves a preference snapshot to the private file "launcher.preferences" as a UTF
 * label followed by two ints, cellX then cellY.
 */
package com.calvilor.launcher.app;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

final class PreferenceWriteThread extends Thread {
    final Context context;
    final PreferenceSnapshot preferenceData;

    PreferenceWriteThread(String paramString, Context paramContext,
            PreferenceSnapshot paramPreferenceSnapshot) {
        super(paramString);
        this.context = paramContext;
        this.preferenceData = paramPreferenceSnapshot;
    }

    @Override
    public final void run() {
        DataOutputStream localDataOutputStream = null;
        try {
            // Mode 0 is MODE_PRIVATE, which truncates any earlier file when it is opened.
            localDataOutputStream = new DataOutputStream(this.context.openFileOutput("launcher.preferences", 0));
            // A null label is rejected, which then leads to the file being deleted.
            if (this.preferenceData.label == null) {
                throw new IOException("label is null");
            }
            localDataOutputStream.writeUTF(this.preferenceData.label);
            localDataOutputStream.writeInt(this.preferenceData.cellX);
            localDataOutputStream.writeInt(this.preferenceData.cellY);
            localDataOutputStream.flush();
        } catch (FileNotFoundException localFileNotFoundException) {
        } catch (IOException localIOException) {
            // FileNotFoundException is caught first, so a failed open leaves any old file alone. A
            // null label or a failed write deletes the file, so no partial record remains.
            this.context.getFileStreamPath("launcher.preferences").delete();
        } finally {
            // The stream stays null when opening failed, and then closing is skipped.
            if (localDataOutputStream != null) {
                try {
                    localDataOutputStream.close();
                } catch (IOException localIOException2) {
                    // Ignored
                }
            }
        }
    }
}
