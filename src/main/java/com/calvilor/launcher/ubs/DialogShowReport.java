/*
 * Builds the JSON payload for a dialog-shown event. The constructor fixes the app name "yy",
 * package "com.yy", event code "205" and report type "1". reportData() reads field names from
 * string resources, puts the showId under the key used for yyid elsewhere, and leaves the doc id
 * empty. It also attaches the IMEI, channel, version name and the device UUID shared through
 * "phone_uuid" in "ubs_pref".
 */
package com.calvilor.launcher.ubs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.application.DeviceManager;
import com.calvilor.launcher.utils.UBSUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 对话框展示上报
public class DialogShowReport implements IReportData {

	private Context context;
	private String appName;
	private String packageName;
	private String eventCode;
	private String showId;
	private String versionName;
	private String reportType = "1";
	
	public DialogShowReport(Context context, String showId){
		this.showId = showId;
		this.context = context;
		this.appName = "yy";
		this.packageName = "com.yy";
		this.versionName = UBSUtils.getVersionName(this.context);
		this.eventCode = "205";
	}

	@Override
	public String reportData() {

		SharedPreferences sharedPreferences = context.getSharedPreferences("ubs_pref", Context.MODE_PRIVATE);
		
		String imeiName = context.getString(R.string.report_imei_name);
		String channelName = context.getString(R.string.report_channel_name);
		String uuidName = context.getString(R.string.report_uuid_name);
		String reportTypeName = context.getString(R.string.report_type_name);
		String eventCodeName = context.getString(R.string.report_event_code_name);
		// The show id is sent under the report_yyid_name key, so the receiver sees it in the same
		// field as a yyid.
		String showIdName = context.getString(R.string.report_yyid_name);
		String docIdName = context.getString(R.string.report_doc_id_name);
		String versionName = context.getString(R.string.report_version_name);
		
		DeviceManager deviceManager = DeviceManager.getInstance(context);
		
		JSONObject obj = new JSONObject();
		
		String deviceImei = ReportUtils.getDeviceImei(context);
		
		try {
			obj.put(imeiName, deviceImei);
			obj.put("n", appName);
			obj.put("p", packageName);
			obj.put(showIdName, showId);
			obj.put(channelName, deviceManager.getAppChannel());
			// An empty string keeps the doc id key present in the payload, even though no doc id
			// is stored for a dialog.
			obj.put(docIdName, "");
			obj.put(reportTypeName, reportType);
			obj.put(eventCodeName, eventCode);
			// Repeats the earlier put with the same key and value; JSONObject.put replaces the
			// entry, so the payload holds it once.
			obj.put(showIdName, showId);
			obj.put(versionName, this.versionName);
			String uuid = sharedPreferences.getString("phone_uuid", null);
			if (uuid != null) {
				obj.put(uuidName, uuid);
				
			} else {
				uuid = ReportUtils.getDeviceUuid(context);
				obj.put(uuidName, uuid);
				
				sharedPreferences.edit().putString("phone_uuid", uuid).commit();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String reportData = obj.toString();
		Log.d("ExampleHome_ubs", "Dialog show data: " + reportData);
		return reportData;
	}

}
