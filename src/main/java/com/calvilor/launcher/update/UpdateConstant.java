/*
 * Holds string keys, an action string and two integer codes for application update checks.
 */
package com.calvilor.launcher.update;

/**
 *application update check configuration keys and values.
 */
public class UpdateConstant {
	public static final String UPDATE_TARGET_MAEKET = "update_market";
	public static final String UPDATE_URL = "update_url";
	public static final String CHECK_VERSION_FIRST_TIME_KEY = "check_version_first_time";
	public static final String CANCEL_UPDATE_TIME_KRY = "cancel_update_time";
	public static final String ACTION_UPDATE_CONFIRM = "com.calvilor.launcher.update_confirm";
	
	/**
	 * Automatic and click-started checks are told apart only by these values, 0 and 1, so they
	 * must stay distinct.
	 */
	public static final int AUTO_CHECK_TYPE = 0;
    public static final int CLICK_CHECK_TYPE = 1;
}
