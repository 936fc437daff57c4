/*
 * Handles the outcome of one report post: a 200 response deletes the stored record by its id and
 * by its payload text, and anything else only logs the failure. In the failure case, the record
 * stays in the table for a later resend.
 */
package com.calvilor.launcher.ubs;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpResponse;

final class ReportResponseObserver implements Uploader.PostStateObserver {
	final ClientInfoManager clientInfo;

	ReportResponseObserver(ClientInfoManager pingReporter) {
		this.clientInfo = pingReporter;
	}

	@Override
	public final void responsed(HttpResponse response) {
		// A null response also arrives when Uploader.httpPostSync caught an exception or read a
		// "failure" body, so those cases count as failures here too.
		if (response == null || response.getStatusLine().getStatusCode() != 200) {
			if (response != null) {
				Log.d("BaiduLauncher_ubs", "response = "
						+ response.getStatusLine().getStatusCode());
			}
			Log.d("BaiduLauncher_ubs", "data report fail..., report data: "
					+ clientInfo.dataKey);

		} else {
			Log.d("BaiduLauncher_ubs", "data report success..., report url: "
					+ clientInfo.url);

			// The two deletions are independent. A report with both a positive id and a non-empty
			// payload removes rows both ways, and an id of zero or less skips the id delete.
			if (clientInfo.submitId > 0) {
				Log.d("BaiduLauncher_ubs",
						"now delete record from database, id : "
								+ clientInfo.submitId);
				SubmitDataManager.getInstance(ClientInfoManager.context)
						.deleteSubmitDataById(clientInfo.submitId);
			}

			if (!TextUtils.isEmpty(clientInfo.dataKey)) {
				Log.d("BaiduLauncher_ubs",
						"now delete record from database, data : "
								+ clientInfo.dataKey);
				SubmitDataManager.getInstance(ClientInfoManager.context)
						.deleteSubmitDataByData(clientInfo.dataKey);
			}

		}
	}
}
