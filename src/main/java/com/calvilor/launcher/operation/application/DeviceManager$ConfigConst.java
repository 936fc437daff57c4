package com.calvilor.launcher.operation.application;

/**
 * Key names for DeviceManager.getConfig lookups in the config asset.
 */
public final class DeviceManager$ConfigConst {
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

    /**
     * Holds the manager it was created for.
     */
    public DeviceManager$ConfigConst(DeviceManager inst) {
        this.manager = inst;
    }

    final DeviceManager manager;
}
