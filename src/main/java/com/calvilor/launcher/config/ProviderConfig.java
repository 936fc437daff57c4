/*
 * Holds one public string constant, named as the authority for the launcher's settings.
 */
package com.calvilor.launcher.config;

public class ProviderConfig {
    public static final String AUTHORITY = "com.calvilor.launcher.settings";
}
