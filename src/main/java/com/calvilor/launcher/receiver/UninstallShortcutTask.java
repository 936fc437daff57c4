/*
 * Removes home-screen shortcuts named in an uninstall broadcast. It takes the shortcut's target
 * intent and title from the broadcast extras, queries the favorites rows with that title, and
 * deletes each row whose stored intent URI parses to an intent equal to the target under
 * Intent.filterEquals. If any row was deleted it posts what 102 with the name to the application's
 * handler; with no intent or no name it does nothing.
 */
package com.calvilor.launcher.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;

import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.data.LauncherSettings;

import java.net.URISyntaxException;

final class UninstallShortcutTask implements Runnable {
    private Context context;
    private Intent intent;
    final UninstallShortcutReceiver receiver;
    
    public UninstallShortcutTask(UninstallShortcutReceiver receiver, Context context, Intent data) {
        this.receiver = receiver;
        this.context = context;
        this.intent = data;
    }

    @Override
    public final void run() {
        // This local intent is the shortcut's target; the field this.intent is the broadcast
        // carrying it.
        final Intent intent = (Intent) this.intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        final String name = this.intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Defaults to true, so every matching row is deleted unless the sender passes false, which
        // stops after the first match.
        boolean duplicate = this.intent.getBooleanExtra("duplicate", true);
        
        final ContentResolver cr = context.getContentResolver();

        if (intent != null && name != null) {
            // Install stores shortcuts without an action with ACTION_MAIN; compare that form.
            if (intent.getAction() == null) {
                intent.setAction(Intent.ACTION_MAIN);
            }
            boolean changed = false;
            final Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[] {"_id", "intent" },
                    "title=?",
                    new String[] { name }, null);
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int idIndex = c.getColumnIndexOrThrow("_id");

            try {
                if (c.moveToFirst()) {
                    do {
                        try {
                            // filterEquals compares action, data, type, package, component and
                            // categories but not extras, so rows differing only in extras are
                            // still removed; a row whose stored URI cannot be parsed is skipped.
                            if (intent.filterEquals(Intent.parseUri(c.getString(intentIndex), 0))) {
                                long id = c.getLong(idIndex);
                                Uri uri = LauncherSettings.Favorites.getContentUri(id, false);
                                cr.delete(uri, null, null);
                                changed = true;
                                
                                if (!duplicate) {
                                    break;
                                }
                            }
                        } catch (URISyntaxException e) {
                        }
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            if (changed) {
                Message msg = new Message();
                msg.what = 102;
                msg.obj = name;
                ((LauncherApplication) context.getApplicationContext()).handler.sendMessage(msg);
            }
        }
    }

}
