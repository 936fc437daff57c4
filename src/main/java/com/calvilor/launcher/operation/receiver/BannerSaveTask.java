/*
 * On an AsyncTask background thread, queries the launcher favorites provider for rows whose
 * appWidgetId is 12, using the context held by the owning OperationReceiver, and reports a banner
 * save through UBC when at least one row exists.
 */
package com.calvilor.launcher.operation.receiver;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.calvilor.launcher.data.LauncherSettings;
import com.calvilor.launcher.ubc.UBC;

final class BannerSaveTask extends AsyncTask {
	final OperationReceiver receiver;

	BannerSaveTask(OperationReceiver paramOperationReceiver)
	{
		this.receiver = paramOperationReceiver;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfParams)
	{
		Context localContext = this.receiver.context;
		Cursor localCursor = localContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "appWidgetId=12", null, null);
		if ((localCursor != null) && (localCursor.moveToFirst()))
			UBC.reportBannerSave(localContext);
		// The cursor is closed whether or not a row was found.
		if (localCursor != null)
			localCursor.close();
		return null;
	}
}
