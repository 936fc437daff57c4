/*
 * Holds one process-wide instance that reads a gzip-compressed key=value asset named config into a
 * static map when it is constructed. It then answers app and device queries, and keeps most
 * answers in fields after the first lookup. getInstance builds the instance on its first call with
 * the caller's Context, and the constructor runs loadConfig. So getConfig only returns values
 * after some getInstance call has happened. Version, IMEI and MAC lookups go to ReportUtils, and
 * the channel comes from SharedPreferences or UBSUtils. Most lazy fields are checked and set under
 * the class lock, so concurrent first callers normally trigger a single lookup.
 */
package com.calvilor.launcher.operation.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubs.ReportUtils;
import com.calvilor.launcher.utils.LogEx;
import com.calvilor.launcher.utils.UBSUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

public class DeviceManager {
    /**
     * Shared by every instance and filled only by loadConfig. It stores resolved strings, so a
     * later entry can refer to a key from an earlier line.
     */
    private static HashMap configMap = new HashMap();
    private static DeviceManager instance;
    private String appChannel = null;
    private String appVersionName;
    private String deviceImei = null;
    private String deviceMacAddress = null;
    private int appVersionCode = 0;
    private String deviceCpuType = null;
    private String kernelVersion = null;
    private String systemDevicePath = null;
    private Context context;

    private static String resolveValue(String str) {
        String[] arr = str.split("\\+");
        StringBuffer sb = new StringBuffer();
        for (String temp : arr) {
            if (temp.startsWith("\"")) {
                sb.append(temp.substring(1, temp.length() - 1));
            } else {
                sb.append((String) configMap.get(temp));
            }
        }
        return sb.toString();
    }

    /**
     * Reads the asset line by line and skips lines that begin with # and blank lines. Each other
     * line is split at its first =, and entries are resolved in file order, so references must
     * point to earlier lines. A line with no = makes substring throw, which lands in the Exception
     * branch, and no later lines are loaded. Every path closes both streams, and the Throwable
     * branch rethrows after closing them.
     */
    private void loadConfig(Context context) {
        GZIPInputStream in = null;
        InputStream tin = null;
        try {
            tin = context.getAssets().open("config");
            in = new GZIPInputStream(tin);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.startsWith("#") && line.trim().length() != 0) {
                    String key = line.substring(0, line.indexOf("="));
                    String value = resolveValue(line.substring(line.indexOf("=") + 1));
                    configMap.put(key, value);
                }
            }
            try {
                if (tin != null) {
                    tin.close();
                }
                in.close();
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (tin != null) {
                    tin.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (tin != null) {
                    tin.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
        } catch (Throwable th) {
            try {
                if (tin != null) {
                    tin.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException closeEx) {
                closeEx.printStackTrace();
            } catch (Exception closeEx) {
                closeEx.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * The config is loaded once per instance. With the singleton that is once per process, and the
     * Context given here is kept for all later lookups.
     */
    private DeviceManager(Context context) {
        this.context = context;
        loadConfig(this.context);
    }

    /**
     * Checked twice, the second time under the class lock, so only one constructor runs. Later
     * calls ignore their Context argument and return the first instance.
     */
    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager(context);
                }
            }
        }
        return instance;
    }

    public String getAppVersionName() {
        if (this.appVersionName == null) {
            this.appVersionName = ReportUtils.getAppVersionName(context, context.getPackageName());
        }
        return this.appVersionName;
    }

    /**
     * Zero is the not-yet-loaded marker, so if the lookup itself returns 0 it is repeated on every
     * call.
     */
    public int getAppVersionCode() {
        if (this.appVersionCode == 0) {
            synchronized (DeviceManager.class) {
                if (this.appVersionCode == 0) {
                    this.appVersionCode = ReportUtils.getAppVersionCode(context, context.getPackageName());
                }
            }
        }
        return this.appVersionCode;
    }

    /**
     * Reads the channel fresh on every call without caching it. When UBSUtils returns null, the
     * default_channel_id string resource is used instead.
     */
    public String getRealAppChannel() {
        String channel = UBSUtils.getAppChannel(context);
        if (channel == null) {
            channel = context.getString(R.string.default_channel_id);
        }
        return channel;
    }

    /**
     * The first channel found is stored under channel_id in ubs_pref with a synchronous commit.
     * Later launches keep returning it even if getRealAppChannel would now give another value.
     */
    public String getAppChannel() {
        if (this.appChannel == null) {
            synchronized (DeviceManager.class) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("ubs_pref", Context.MODE_PRIVATE);
                this.appChannel = sharedPreferences.getString("channel_id", null);
                if (this.appChannel == null) {
                    this.appChannel = getRealAppChannel();
                    sharedPreferences.edit().putString("channel_id", this.appChannel).commit();
                }
            }
        }
        LogEx.d("DeviceManager", "app channel: " + this.appChannel);
        return this.appChannel;
    }

    public String getDeviceImei() {
        if (this.deviceImei == null) {
            synchronized (DeviceManager.class) {
                if (this.deviceImei == null) {
                    this.deviceImei = ReportUtils.getDeviceImei(context);
                }
            }
        }
        return this.deviceImei;
    }

    public String getDeviceMacAddress() {
        if (this.deviceMacAddress == null) {
            synchronized (DeviceManager.class) {
                if (this.deviceMacAddress == null) {
                    this.deviceMacAddress = ReportUtils.getDeviceMacAddress(context);
                }
            }
        }
        LogEx.d("DeviceManager", "mac address: " + this.deviceMacAddress);
        return this.deviceMacAddress;
    }

    public String getDeviceCpuType() {
        if (this.deviceCpuType == null) {
            return null;
        }
        return this.deviceCpuType;
    }

    public String getKernelVersion() {
        if (this.kernelVersion == null) {
            return null;
        }
        return this.kernelVersion;
    }

    public String getSystemDevicePath() {
        if (this.systemDevicePath == null) {
            return null;
        }
        return this.systemDevicePath;
    }

    /**
     * Returns null for a key the config did not define, or for every key if loading failed. The
     * known keys are listed in ConfigConst.
     */
    public String getConfig(String key) {
        return (String) configMap.get(key);
    }

    /**
     * Names the keys looked up through getConfig. An instance only stores the DeviceManager passed
     * to it.
     */
    public static final class ConfigConst {
        public static final String PLUGIN_CONFIG_URL = "plugin_config_url";
        public static final String UPDATE_URL = "update_url";
        public static final String UPDATE_URL_PREFIX = "update_apk_prefix";
        public static final String APPLIST_READ_APP_ID = "applist_read_app_id";
        public static final String APPLIST_RECOMMAND_ID = "applist_recommand_id";
        public static final String APPLIST_SECURITY_ID = "applist_security_id";
        public static final String APPLIST_GAME_HACK_ID = "applist_game_hack_id";
        public static final String APPLIST_ROOT_FAILED_ID = "applist_root_failed_id";
        public static final String APPLIST_ROOT_SUCCESS_ID = "applist_root_success_id";
        public static final String APP_GAME_CENTER = "applist_game_center";

        public ConfigConst(DeviceManager inst) {
            this.manager = inst;
        }

        final DeviceManager manager;
    }
}
