/*
 * Builds one JSON string that describes an app download event for upload. A constructor captures
 * the app's name, package, doc id, yyid and status, plus this app's version name. reportData()
 * then reads the key names from string resources, adds the IMEI, channel and a device UUID, and
 * returns the serialized object. The UUID is cached in the "ubs_pref" preferences under
 * "phone_uuid", the same key the other reports here use, so the first call that finds none
 * generates and stores it.
 */
package com.calvilor.launcher.ubs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.application.DeviceManager;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.utils.UBSUtils;

import org.json.JSONException;
import org.json.JSONObject;

// app下载上报
public class AppDownloadReport implements IReportData {

	private Context context;
	private String status;
	private String appName;
	private String packageName;
	private String docId;
	private String yyid;
	private String versionName;
	/**
	 * Fixed at "1" for every instance; neither constructor changes it.
	 */
	private String reportType = "1";
	
	public AppDownloadReport(Context context, AppDownloadItem item, String status){
		this.context = context;
		this.appName = item.getAppName();
		this.packageName = item.getPackagename();
		this.docId = item.getDocId();
		// The int yyid is stored as its decimal string, e.g. 42 becomes "42", so both constructors
		// hold the same type.
		this.yyid = Integer.toString(item.getYyid());
		this.versionName = UBSUtils.getVersionName(this.context);
		this.status = status;
	}
	
	public AppDownloadReport(Context context, String yyid, String appName, String packageName, String docId, String status) {
		this.context = context;
		this.appName = appName;
		this.packageName = packageName;
		this.docId = docId;
		this.yyid = yyid;
		this.versionName = UBSUtils.getVersionName(this.context);
		this.status = status;
	}

	@Override
	public String reportData() {

		SharedPreferences sharedPreferences = context.getSharedPreferences("ubs_pref", Context.MODE_PRIVATE);
		
		// JSON key names come from string resources, so changing a resource renames that field in
		// the payload; only "n" and "p" are literal keys.
		String imeiName = context.getString(R.string.report_imei_name);
		String yyidName = context.getString(R.string.report_yyid_name);
		String statusName = context.getString(R.string.report_event_code_name);
		String reportTypeName = context.getString(R.string.report_type_name);
		String channelName = context.getString(R.string.report_channel_name);
		String uuidName = context.getString(R.string.report_uuid_name);
		String docIdName = context.getString(R.string.report_doc_id_name);
		String versionName = context.getString(R.string.report_version_name);
		
		DeviceManager deviceManager = DeviceManager.getInstance(context);
		String deviceImei = ReportUtils.getDeviceImei(context);
		
		JSONObject obj = new JSONObject();
		try {
			obj.put(imeiName, deviceImei);
			obj.put("n", appName);
			obj.put("p", packageName);
			obj.put(channelName, deviceManager.getAppChannel());
			obj.put(yyidName, yyid);
			obj.put(docIdName, docId);
			obj.put(statusName, status);
			obj.put(versionName, this.versionName);
			obj.put(reportTypeName, reportType);
			
			String uuid = sharedPreferences.getString("phone_uuid", null);
			if (uuid != null) {
				obj.put(uuidName, uuid);
				
			} else {
				uuid = ReportUtils.getDeviceUuid(context);
				obj.put(uuidName, uuid);
				// commit() writes synchronously, so the UUID is on disk before the report returns,
				// and later reports reuse it instead of generating another.
				sharedPreferences.edit().putString("phone_uuid", uuid).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String reportData = obj.toString();
		Log.d("ExampleHome_ubs", "Download Report data: " + reportData);
		return reportData;
	}
}
