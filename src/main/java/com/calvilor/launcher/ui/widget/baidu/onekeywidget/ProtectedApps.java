package com.calvilor.launcher.ui.widget.baidu.onekeywidget;

/**
 * Packages the system depends on; the one-key clean never stops them.
 */
public class ProtectedApps {
    public static final String[] packages = {
            "android",
            "system",
            "com.android.systemui",
            "com.android.phone",
            "com.android.providers.telephony",
            "com.android.providers.settings",
            "com.android.providers.media",
            "com.android.inputmethod.latin",
            "com.calvilor.launcher",
    };
}
