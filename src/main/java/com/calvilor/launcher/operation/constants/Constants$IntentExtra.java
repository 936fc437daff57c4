package com.calvilor.launcher.operation.constants;

/**
 * Intent extra keys. FontApplyActivity reads "font-item", not APP_ITEM.
 */
public interface Constants$IntentExtra {
    public static final String OPERATION_POINT = "operation_point";
    public static final String APP_SIZE = "app_size";
    public static final String APP_NAME = "app_name";
    public static final String APP_ID = "app_id";
    public static final String URL = "url";
    public static final String SHOW_NEVER = "show_never";
    public static final String APP_ITEM = "app_download_item";

    public static final String WARNING_TYPE = "warning_type";
}
