/*
 * Empty abstract base type, extended here by ThemeOnlineInfo.
 */
package com.calvilor.launcher.thememanager.model;

public abstract class AbsDataItem {
}
