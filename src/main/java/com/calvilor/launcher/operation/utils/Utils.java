/*
 * Static helpers for a launcher: preference key names, network and Wi-Fi checks, file and
 * partition sizes, gzip and zip extraction, reading a channel value from assets, a text share
 * chooser, build.prop lookup and human-readable size strings. Most methods are independent and
 * hold no state. The exception is the randomized scheduling trio of getNextActiveTime,
 * writeNextActiveTime and checkIsBcsActive. They share the private preferences file named by
 * ONE_KEY_ROOT_PREF, where each key stores an absolute next-active time in milliseconds.
 */
package com.calvilor.launcher.operation.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Utils {
	
	public static final String ORG_CHANNEL = "1001";
	//Preference names for configs in this context
    public static final String PHONE_UUID = "phone_uuid";
    public static final String APPLICATION_UID = "application_uid";
    public static final String STAT_CHANNEL_NUMBER = "stat_channel";

    //New version preference section.
    //Preference of new version
    public static final String NEW_VERSION = "new_version";
    //Preference of old package version
    public static final String OLD_VERSION = "old_version";
    //Date identification preferences
    public static final String CHECK_UPDATE_TIME = "check_update_time";
    public static final String NEED_UPDATE = "need_update";    
    
    // section for outer jump
    public static final String UPGRADE_TYPE = "upgradeType";
    public static final String UPGRADE_TYPE_PREF = "upgrade_type";
    public static final String UPGRADE_VERSION_CODE = "versionCode";
    public static final String UPGRADE_VERSION_NAME = "versionName";
    public static final String UPGRADE_DATE = "upgradeDate";
    public static final String UPGRADE_COMMIT = "upgradeCommit";
    public static final String UPGRADE_COMMIT_PREF = "upgrade_commit";
    public static final String NEW_VERSION_NAME = "new_version_name";

    //BCS
    public static final String BCS_NEXT_ACTIVE_TIME = "bcs_next_update_time";
    public static final String PLUGIN_NEXT_ACTIVE_TIME = "plugin_next_update_time";
    
    /**
     * One hour in milliseconds, 60 * 60 * 1000, used to turn the hour counts of the scheduling
     * methods into timestamps.
     */
    public static final long ONE_HOUR_IN_MILL = 3600000;

    public static final int FORCE_UPGRADE = 1;
    public static final int NON_FORCE_UPGRADE = 0;
    
    public static final String APP_UPDATE_URL_PREF = "update_url";
    public static final String APP_UPDATE_DATE_PREF = "update_time";
    public static final String FIRST_LAUNCH = "first_launch";
    
    // outer jump operation constants
    public static final String OP_ENABLE_PREF = "op_enable";
    public static final String OP_DETAIL_URL_PREF = "op_detail_url";
    public static final String OP_RES_URL_PREF = "op_res_url";
    public static final String OP_RES_SIZE_PREF = "op_res_size";
    public static final String OP_RES_COVER_PREF = "op_res_cover_path";
    public static final String OP_ID_PREF = "op_id";
 	
 	//Root section
 	public static final String EASY_TAG = "easyroot";
 	public static final String PROCESS_AFTER_ROOTED = "process_after_root";
 	public static final String DEVICE_HAS_ROOTED = "has_rooted";
 	public static final String ONE_KEY_ROOT_PREF = "one_key_root_pref";
 	public static final String AUTO_UPDATE_SWITCH_ON = "auto_update_switch_on";
 	public static final String ROOT_DIALOG_SWITCH_ON = "root_dialog_switch_on";
 	 
 	public static final boolean SHOW_LOG = true;
 	//Substring -i   
 	public static final String CHATTR_SUB_I = "chattr -i";

	/**
	 * Returns 0 for a null or empty path and for a missing file, so a result of 0 cannot tell a
	 * missing file from an empty one.
	 */
	public static long getFileSize(String filePath) {
		long size = 0;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				size = file.length();
			}
		}
		return size;
	}
	
	/**
	 * Returns false when the connectivity service or the active network is absent; otherwise it
	 * reports whether the active network is available.
	 */
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				return ni.isAvailable();
			}
		}
		return false;
	}
	
	/**
	 * Wi-Fi counts as usable only when it is enabled and the connection has an IP address; an
	 * address of 0 means none is assigned.
	 */
	public static boolean isWifiAvailable(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
		if (wifiManager.isWifiEnabled() && ipAddress != 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Copies the gunzipped bytes of in to out, then closes both streams; closing the gzip stream
	 * also closes in.
	 */
	public static void decompress(Context context, InputStream in, FileOutputStream out) throws IOException {
		GZIPInputStream gzipInputStream = new GZIPInputStream(in);
		byte[] buffer = new byte[4096];
		int size = 0;
		while ((size = gzipInputStream.read(buffer)) > 0) {
			out.write(buffer, 0, size);
		}
		gzipInputStream.close();
		out.flush();
		out.close();
	}
	
	/**
	 * Does one read of at most 4096 bytes from the asset "channel", so bytes beyond that single
	 * read are ignored; returns null when the asset is missing or empty.
	 */
	public static String getAppChannel(Context c) {
		String channel = null;
		InputStream is = null;
		try {
			is = c.getAssets().open("channel");
			byte[] buffer = new byte[4096];
			int size = is.read(buffer);
			if (size > 0) {
				channel = new String(buffer, 0, size, "UTF-8");
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return channel;
	}
	
	public static void RootResultShare(Context context, String subject,
			String text, String chooserTitle) {
		// The subject is optional, and FLAG_ACTIVITY_NEW_TASK lets the chooser start from a
		// context that is not an Activity; a missing chooser target is only logged.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(Intent.createChooser(intent, chooserTitle));
		} catch (ActivityNotFoundException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * get indicated partition free size
	 * @param path: partition
	 * @return KB
	 */
	public static long getPartitionFreeSize(String path) {
		long partitionFreeSize = 0;
		if (path != null) {
			StatFs fs = new StatFs(path);
			int blocks = fs.getAvailableBlocks();
			int blockSize = fs.getBlockSize();

			// The long cast before multiplying avoids int overflow; for example, 1000 blocks of
			// 4096 bytes give 4096000 / 1024 = 4000 KB.
			partitionFreeSize = ((long) blocks * blockSize) / 1024;
		}
		return partitionFreeSize;
	}
	
	/**
	 * get partition free size
	 * @param str: partition
	 * @return M
	 */
	public static int getPartitionFreeSizeM(String str) {
		long partitionFreeSizeM = 0;
		if (str != null) {
			StatFs fs = new StatFs(str);
			// Shifting right by 20 divides by 1048576; for example, 4096-byte blocks times 51200
			// available blocks give 209715200 >>> 20 = 200 MB.
			partitionFreeSizeM = ((long)fs.getBlockSize() * fs.getAvailableBlocks() >>> 20);
		}
		return (int) partitionFreeSizeM;
	}

	/**
	 * get system partition freesize
	 * @return KB
	 */
	public static long getSystemPartitionFreeSize() {
		return getPartitionFreeSize(Environment.getRootDirectory().getPath());
	}
	
	/**
	 * Returns 0 when no time has been stored under prefKey, which checkIsBcsActive treats as
	 * "never scheduled".
	 */
	public static long getNextActiveTime(Context context, String prefKey) {
		return context.getSharedPreferences(Utils.ONE_KEY_ROOT_PREF, Context.MODE_PRIVATE).getLong(
				prefKey, 0);
	}
	
	/**
	 * Returns true only when the stored time has passed, and then schedules the next one. A first
	 * call stores a time and returns isUpdate as passed in. A stored time more than four days
	 * ahead (345600000 ms) is replaced and reported as false. The method is synchronized so the
	 * read-then-write is not interleaved between threads in this process.
	 */
	public synchronized static boolean checkIsBcsActive(Context context, String prefName, int updateRate, boolean isUpdate){
		long lastActiveTime = Utils.getNextActiveTime(context, prefName);
		if (0 == lastActiveTime) {
			Utils.writeNextActiveTime(context, prefName, updateRate);
		} else {
			long span = lastActiveTime - System.currentTimeMillis();
			if (span <= 0) {
				Utils.writeNextActiveTime(context, prefName, updateRate);
				isUpdate = true;
			} else if (span > 4 * 24 * Utils.ONE_HOUR_IN_MILL) {
				// if span greater than 4 days, refresh the active time
				Utils.writeNextActiveTime(context, prefName, updateRate);
				isUpdate = false;
			} else {
				isUpdate = false;
			}
		}
		return isUpdate;
	}
	
	public static void writeNextActiveTime(Context context, String prefKey, int updateRate) {
		Random r = new Random();
		// Gives a delay of 24 to 24 + 24 * updateRate hours; for example, updateRate 2 makes
		// nextInt(49) return 0 to 48, so the delay is 24 to 72 hours.
		int hours = Math.abs(r.nextInt(24 * updateRate + 1)) + 24;
		// Multiplying the int hours by a long constant is done in long arithmetic, so the product
		// does not overflow.
		long activeTime = System.currentTimeMillis() + hours * Utils.ONE_HOUR_IN_MILL;
		SharedPreferences.Editor editor = context.getSharedPreferences(Utils.ONE_KEY_ROOT_PREF, Context.MODE_PRIVATE)
				.edit();
		// commit writes synchronously, so the new time is on disk before checkIsBcsActive returns.
		editor.putLong(prefKey, activeTime).commit();
	}
	
	public static boolean unZip(String zipFile, String unZipDestination) {		
		if (null == zipFile || null == unZipDestination) {
			return false;
		}			
		// The trailing separator makes unZipDestination + entry name a path below the destination
		// rather than a sibling name.
		if (!unZipDestination.endsWith(new String(new char[] { File.separatorChar }))) {
			unZipDestination += File.separatorChar;
		}		
		ZipInputStream inZip = null;
		ZipEntry zipEntry = null;
		String szName = "";
		int size = 0;
		byte[] buffer = new byte[4096];
		boolean status = true;
		try {
			inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipFile))));
			// The separator appended to the canonical path keeps a sibling directory whose name
			// merely begins with the destination name from passing the prefix check.
			String destinationPath = new File(unZipDestination).getCanonicalPath() + File.separator;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();
				File outFile = new File(unZipDestination + szName);
				// skip entries that would be written outside the destination
				if (!outFile.getCanonicalPath().startsWith(destinationPath)) {
					continue;
				}
				if (zipEntry.isDirectory()) {
					outFile.mkdirs();
				} else {
					// A file entry can come without a preceding directory entry, so its parent
					// directories are created on demand.
					File parentFile = outFile.getParentFile();
					if (parentFile != null && (!parentFile.exists())) {
						parentFile.mkdirs();
					}
					FileOutputStream out = new FileOutputStream(outFile);
					// inZip.read returns only the current entry's data and ends at that entry's
					// end, so each output file gets exactly its entry.
					while ((size = inZip.read(buffer)) > 0) {
						out.write(buffer, 0, size);
					}
					out.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			status = false;
		} catch (IOException e) {
			e.printStackTrace();
			status = false;
		} catch (Exception e) {
			e.printStackTrace();
			status = false;
		} finally {
			try {
				// If opening the zip failed, inZip is still null and the resulting exception is
				// swallowed here, leaving status false from the earlier catch.
				inZip.close();
			} catch (Exception e) {

			}
		}
		// Entries skipped by the destination check do not change status, so true can still mean
		// some entries were not extracted.
		return status;
	}
	
	// get info of android system build.prop
    public static String getSystemProperty(String property) {
        // Returns "" when build.prop is missing or no line matches.
        File file = new File("/system/build.prop");
        if (file.exists()) {
        } else {
            return "";
        }
        String propertyValue = "";
        try {
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            do {
                String line = bufferedReader.readLine();
                if (line != null) {
                    // Matching is by prefix, so the first line that starts with the given text
                    // wins, and the value is the text between the first and second '='; for
                    // example, "a=b=c" yields "b".
                    if (line.startsWith(property)) {
                        // The negative limit keeps the empty value of a line with nothing after
                        // '=', so element 1 exists.
                        propertyValue = line.split("=", -1)[1];
                        break;
                    }
                } else {
                    break;
                }
            } while (true);
        } catch (FileNotFoundException e) {
            return propertyValue;
        } catch (IOException ex) {
        }
        return propertyValue;
    }
    
    /**
     * Treats null and whitespace-only strings as empty.
     */
    public static boolean isStringEmpty(String s){
    	if(null == s || TextUtils.isEmpty(s.trim())){
    		return true;
    	}
    	return false;
    }
    
    public static boolean isConfigFileExist(Context context, String fileName) {
    	boolean isExist = false;
    	if(TextUtils.isEmpty(fileName)){
    		return isExist;
    	}
    	// Looks only in the app's internal files directory.
    	File file = new File(context.getFilesDir(), fileName);
    	isExist = file.exists();
    	return isExist;
    }
 
	public static String getSizeWithUnit(long size) {
		String result = "";

		// Sizes above 10485.76 bytes are shown in MB, smaller ones in KB.
		if (size > 10240 * 1.024) {
			Float sizeFloat = new Float(size) / (1024F * 1024F);
			String sizeStr = sizeFloat.toString();
			int index = 0;
			// When there is a digit after the point, the value is cut, not rounded, to at most two
			// decimals: 20000 bytes give 0.019073486, so "0.01 MB".
			if ((index = sizeStr.indexOf(".")) > 0 && index < (sizeStr.length() - 1)) {
				if (sizeStr.length() >= (index + 3)) {
					index = index + 3;
				} else {
					index = sizeStr.length();
				}
				sizeStr = sizeStr.substring(0, index);
			}
			result = sizeStr + " MB";
		} else {
			Float sizeFloat = new Float(size) / (1024F);
			String sizeStr = sizeFloat.toString();
			int index = 0;
			// The same truncation applies in KB: 5000 bytes give 4.8828125, so "4.88 KB", and 0
			// gives "0.0", which is shorter than index + 3, so it stays "0.0 KB".
			if ((index = sizeStr.indexOf(".")) > 0 && index < (sizeStr.length() - 1)) {
				if (sizeStr.length() >= (index + 3)) {
					index = index + 3;
				} else {
					index = sizeStr.length();
				}

				sizeStr = sizeStr.substring(0, index);
			}
			result = sizeStr + " KB";
		}
		return result;
	}
}
