package com.calvilor.launcher.operation.constants;

/**
 * Codes for how a banner opens: dialog, detail, web page or the in-app browser.
 */
public interface Constants$BannerLaunchAction {
    public static final int ACTION_SHOW_DIALOG = 1;
    public static final int ACTION_SHOW_DETAIL = 2;
    public static final int ACTION_SHOW_WEB = 3;
    public static final int ACTION_SHOW_SELF_BROWSER = 4;
}
