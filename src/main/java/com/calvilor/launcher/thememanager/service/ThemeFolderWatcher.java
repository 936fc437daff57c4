/*
 * Keeps the fetch service and creates an observer over ThemeConstants.DEFAULT_FOLDER(), handing it
 * a back-reference through which it reaches that service.
 */
package com.calvilor.launcher.thememanager.service;

import android.os.FileObserver;

import com.calvilor.launcher.thememanager.util.ThemeConstants;

final class ThemeFolderWatcher  {
    FileObserver folderObserver;
    final FetchThemeDataService service;
    
    ThemeFolderWatcher(FetchThemeDataService fetchthemedataservice) {
        super();
        service = fetchthemedataservice;
        folderObserver = new ThemeFolderObserver(this, ThemeConstants.DEFAULT_FOLDER(), fetchthemedataservice);
    }
}
