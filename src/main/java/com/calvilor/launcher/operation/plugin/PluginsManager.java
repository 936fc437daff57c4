/*
 * Keeps the launcher's plugin catalogue. downloadPluginConfig fetches a remote JSON config and
 * writes it to the work file in the app files directory. parsePluginConfig reads that file or,
 * when no JSON object can be read from it, unpacks a bundled raw resource into the default file
 * and reads that instead. Each object in the plugin_configs array becomes a PluginItem and goes by
 * id into one of two lists, which callers read directly or copy through the inflate methods. The
 * lock object keeps the file write and the file reads from overlapping, and one shared instance
 * lives until releaseRef drops it.
 */
package com.calvilor.launcher.operation.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.DownloadMethods;
import com.calvilor.launcher.operation.application.DeviceManager;
import com.calvilor.launcher.operation.utils.Utils;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. download plugin remote config file
 * 2. parse plugin remote/default config file
 * 3. provides inflated apps lists   
 * 4. release held references
 */
public class PluginsManager {

	private PluginsManager(Context paramContext) {
		this.context = paramContext;
	}

	private static PluginsManager instance = null;

	private Context context;

	private ArrayList pluginsList = new ArrayList();

	private ArrayList listPluginsList = new ArrayList();

	private Object lock = new Object();

	private String getFilesDirPath() {
		return this.context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Accepts text only if it parses as a JSON object after one leading U+FEFF byte order mark is
	 * stripped; a top-level array, malformed text or any exception during parsing gives false,
	 * with the stack trace printed.
	 */
	private static boolean isJsonValid(String s) {
		boolean bool = true;
		try {
			if (s != null && s.startsWith("\ufeff")) {
				s = s.substring(1);
			}
			new JSONObject(s);
		} catch (JSONException serException) {
			serException.printStackTrace();
			bool = false;
		} catch (Exception serException) {
			serException.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * The new object is stored in instance, so later calls share the same manager.
	 */
	public static PluginsManager getInstance(Context paramContext) {
		// Double-checked creation: the context from the first call is kept for the life of the
		// instance, and contexts passed on later calls are ignored.
		if (instance == null)
			synchronized (PluginsManager.class) {
				if (instance == null)
					instance = new PluginsManager(paramContext);
			}
		return instance;
	}

	public void downloadPluginConfig(Context paramContext) {
		// The network download runs outside the lock and only the file write is guarded, so a slow
		// download does not hold up parsing.
		if (Utils.checkIsBcsActive(paramContext, "plugin_next_update_time", 0, true)
				|| !(new File(getFilesDirPath(), "plugin_work")).exists()) {
			// 需要更新或本地配置文件不存在时，下载配置文件
			String str = DownloadMethods.downloadFileContent(
					DeviceManager.getInstance(paramContext).getConfig("plugin_config_url"));
			File localFile = new File(getFilesDirPath(), "plugin_work");
			synchronized (lock) {
				// A failed or malformed download is discarded, which leaves any earlier work file
				// in place for parsePluginConfig.
				if (!TextUtils.isEmpty(str) && isJsonValid(str)) {
					DownloadMethods.saveContent(str, localFile);
				}
			}
		}
	}

	public String getDefaultPluginPath() {
		File localFile = new File(StorageUtil.getDefaultSDPath(context),
				"calvilor/launcher/appicon");
		// If the directory is missing and cannot be created, the path of the app's cache directory
		// is returned instead.
		if ((!localFile.exists()) && (!localFile.mkdirs()))
			localFile = context.getCacheDir();
		return localFile.getAbsolutePath();
	}

	public ArrayList getListPluginsList() {
		return this.listPluginsList;
	}

	public ArrayList getPluginsList() {
		return this.pluginsList;
	}

	public ArrayList inflateListPluginList() {
		// Returns a new list holding the same PluginItem references, so callers can add or remove
		// entries without changing the manager's own list.
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < this.listPluginsList.size(); i++)
			localArrayList.add(listPluginsList.get(i));
		return localArrayList;
	}

	public ArrayList inflatePluginList() {
		// Same shallow copy as inflateListPluginList, taken from pluginsList.
		ArrayList localArrayList = new ArrayList();
		for (int i = 0; i < this.pluginsList.size(); i++)
			localArrayList.add(pluginsList.get(i));
		return localArrayList;
	}

	public void parsePluginConfig() {
		File localFile = new File(getFilesDirPath(), PluginsManager.PluginConst.PLUGIN_CONFIG_WORK);
		JSONObject localJSONObject1;
		synchronized (lock) {
			// The work file is read under the lock, so it is never read while downloadPluginConfig
			// is writing it.
			localJSONObject1 = DownloadMethods.getJSONObjFromFile(localFile);
			if (localJSONObject1 == null) {
				localFile = new File(getFilesDirPath(), PluginsManager.PluginConst.PLUGIN_CONFIG_DEF);
				// raw resource holding the packed default plugin config
				InputStream localInputStream = context.getResources().openRawResource(R.raw.init_database);
				try {
					FileOutputStream localFileOutputStream = context.openFileOutput(
							PluginsManager.PluginConst.PLUGIN_CONFIG_DEF, 0);
					// If writing the default file throws any exception, the method returns before
					// either list is touched.
					Utils.decompress(this.context, localInputStream, localFileOutputStream);
				} catch (FileNotFoundException localFileNotFoundException) {
					return;
				} catch (Exception localException) {
					return;
				}
				localJSONObject1 = DownloadMethods.getJSONObjFromFile(localFile);
			}
		}

		// When neither file yields a JSON object, both lists keep their previous contents.
		if (localJSONObject1 == null) {
			return;
		}
		// pluginsList is emptied before the array is checked, so a config without a non-empty
		// plugin_configs array leaves it empty.
		this.pluginsList.clear();
		JSONArray localJSONArray = localJSONObject1
				.optJSONArray(PluginItem.JSON_PLUGIN_ARRAY);
		if ((localJSONArray == null) || (localJSONArray.length() <= 0)) {
			return;
		}
		int j = localJSONArray.length();
		PluginItem localPluginItem = null;
		for (int i = 0; i < j; i++) {
			JSONObject localJSONObject = localJSONArray.optJSONObject(i);
			if (localJSONObject == null)
				continue;
			if (localJSONObject != null) {
				localPluginItem = new PluginItem();
				// optInt and optString fill absent keys with 0 and an empty string, so an entry
				// without plugin_id gets id 0, matches no range below and is dropped.
				localPluginItem.setPluginId(localJSONObject
						.optInt(PluginItem.JSON_PLUGIN_ID));
				localPluginItem.setPluginIconType(localJSONObject
						.optInt(PluginItem.JSON_PLUGIN_ICONTYPE));
				localPluginItem.setPluginIconUrl(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_ICONURL));
				localPluginItem.setPluginTitle(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_TITLE));
				localPluginItem.setPluginTips(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_TIPS));
				localPluginItem.setPluginDesLong(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_DES));
				JSONArray localJSONArray1 = localJSONObject
						.optJSONArray(PluginItem.JSON_PLUGIN_BANNERS);
				if ((localJSONArray1 != null)
						&& (localJSONArray1.length() > 0)) {
					int k = localJSONArray1.length();
					String[] arrayOfString = new String[k];
					// A banner entry that is not an object leaves its slot null; for example
					// [{"icon_url":"a"}, 5] gives the array {"a", null}.
					for (int m = 0; m < k; m++) {
						JSONObject localJSONObject2 = localJSONArray1
								.optJSONObject(m);
						if (localJSONObject2 != null)
							arrayOfString[m] = localJSONObject2
									.optString(PluginItem.JSON_PLUGIN_BANNERS_ICON);
					}
					localPluginItem.setPluginBanners(arrayOfString);
				}
				localPluginItem.setPluginUrl(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_URL));
				localPluginItem.setPlugPackageName(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_PACKAGENAME));
				localPluginItem.setBtnDes(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_BTN_DES));
				localPluginItem.setBtnIconType(localJSONObject
						.optInt(PluginItem.JSON_PLUGIN_BTN_ICONTYPE));
				localPluginItem.setBtnIconUrl(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_BTN_ICONURL));
				localPluginItem.setBtnTitle(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_BTN_TITLE));
				localPluginItem.setPluginAction(localJSONObject
						.optString(PluginItem.JSON_PLUGIN_ACTION));

				// Only the value 1 marks root as needed; 0, 2 or a missing key all give false.
				localPluginItem.setNeedRoot(1 == localJSONObject
						.optInt(PluginItem.JSON_PLUGIN_NEED_ROOT));
			}
			// Entries that are not objects were skipped above, so localPluginItem is the current item.
			if (localPluginItem.getPluginId() > 0
					&& localPluginItem.getPluginId() <= 1000) {
				// Ids 1 to 1000 go to pluginsList, 1001 to 2000 go to listPluginsList, and any
				// other id is left out of both; for example id 1500 lands in listPluginsList and
				// id 2500 in neither.
				this.pluginsList.add(localPluginItem);
				continue;
			}
			if (localPluginItem.getPluginId() > 1000
					&& localPluginItem.getPluginId() <= 2000) {
				this.listPluginsList.add(localPluginItem);
				continue;
			}
			if (localPluginItem.getPluginId() <= 2000)
				continue;
			localPluginItem.getPluginId();
		}
	}

	/**
	 * After this call getPluginsList returns null on this object, and the next getInstance builds
	 * a new manager with the context it is given.
	 */
	public void releaseRef() {
		this.pluginsList.clear();
		this.pluginsList = null;
		this.context = null;
		instance = null;
	}

    /**
     * File names under the app files directory; PLUGIN_CONFIG_WORK names the same file that
     * downloadPluginConfig writes by its literal name.
     */
    public static class PluginConst {
    	// work
    	public static final String PLUGIN_CONFIG_WORK = "plugin_work";
    	// default
    	public static final String PLUGIN_CONFIG_DEF = "plugin_def";
    	public static final String DEFAULT_PLUGIN_CACHE_PATH = "calvilor/root/plugins";
    	public static final String LIST_PLUGIN_CONFIG_WORK = "plugin_work_list";
    	public static final String LIST_PLUGIN_CONFIG_DEF = "plugin_def_list";
    	public static final String EXTRA_PLUGIN_ID = "intent.action.pluginid";
    }
}
