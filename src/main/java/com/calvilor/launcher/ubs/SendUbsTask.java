/*
 * Resends queued report records in the background and then records when the send finished.
 * doInBackground loads the rows that are not marked in progress, deletes those with null data, and
 * merges identical payloads into one entry with a count. Each unique payload is then passed, with
 * its count written into "c", to ClientInfoManager.resubmitbyData. onPostExecute clears the
 * "ubs_starting" flag and stores "ubs_time", which the receiver checks before starting another
 * run.
 */
package com.calvilor.launcher.ubs;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.UBSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class SendUbsTask extends AsyncTask {
	final UBSSendReceiver receiver;

	SendUbsTask(UBSSendReceiver ubsWakeupReceiver) {
		this.receiver = ubsWakeupReceiver;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		UbsSender mInstance = UbsSender.getInstance(receiver.context);
		LogEx.d("BaiduLauncher_ubs", "onReceive send ubs");
		ArrayList<SubmitData> list = new ArrayList<SubmitData>();
		list = SubmitDataManager.getInstance(mInstance.context)
				.getSubmitFailDatas();
		if (list == null || list.size() <= 0) {
			return null;
		}
		ClientInfoManager ci = new ClientInfoManager(mInstance.context);

		String url = UBSUtils.getBAEServerUrl(mInstance.context);

		// identical records are merged and reported once with their count in "c"
		Map<String, Integer> hashMap = new HashMap<String, Integer>();

		int n = list.size();
		for (int i = 0; i < n; i++) {
			String data = list.get(i).getData();
			// A row with null data can never be sent, so it is removed by id instead of being
			// counted.
			if (data == null) {
				SubmitDataManager.getInstance(mInstance.context)
						.deleteSubmitDataById(list.get(i).getId());
				continue;
			}
			if (hashMap.containsKey(data)) {
				// Example: three rows holding the same JSON text leave one entry with the value 3.
				int c = hashMap.get(data);
				hashMap.put(data, ++c);
			} else {
				hashMap.put(data, 1);
			}

		}
		Set<String> set = hashMap.keySet();
		JSONObject json;

		for (String r : set) {
			try {
				if (!TextUtils.isEmpty(r)) {
					// The stored text r is kept as it was and passed alongside the rewritten copy;
					// only the copy carries the count, as a string, for example "c":"3".
					json = new JSONObject(r);
					json.remove("c");
					json.put("c", hashMap.get(r).toString());
					ci.resubmitbyData(r, url, json.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		Void ret = (Void) result;
		SubmitDataManager.getInstance(receiver.context)
				.getSubmitFailDataSize();

		// This also runs after the early return with no rows, so the flag is cleared and the time
		// updated even when nothing was sent.
		SharedPreferences.Editor prefsEdit = receiver.prefs.edit();
		prefsEdit.putBoolean("ubs_starting", false);
		prefsEdit.putLong("ubs_time", System.currentTimeMillis());
		LogEx.d("BaiduLauncher_ubs",
				"new ubs time :" + System.currentTimeMillis());
		prefsEdit.commit();
		super.onPostExecute(ret);
	}
}
