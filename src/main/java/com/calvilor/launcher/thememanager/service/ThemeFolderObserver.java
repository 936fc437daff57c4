/*
 * Watches the default theme folder and, when a file there finishes being written, asks the fetch
 * service to scan it as a wallpaper or as a theme.
 */
package com.calvilor.launcher.thememanager.service;

import android.os.FileObserver;

import com.calvilor.launcher.thememanager.util.ThemeConstants;
import com.calvilor.launcher.thememanager.util.ThemeUtils;

final class ThemeFolderObserver extends FileObserver
{

    /**
     * When ThemeFolderWatcher builds this observer, it passes the same service here and in the
     * service field, so both point to one object.
     */
    final ThemeFolderWatcher myOwer;
    final FetchThemeDataService service;
    public ThemeFolderObserver(ThemeFolderWatcher paramThemeFolderWatcher, String folder, FetchThemeDataService fetchthemedataservice)
    {
        super(folder);
        myOwer = paramThemeFolderWatcher;
        this.service = fetchthemedataservice;
    }

    @Override
    public final void onEvent(int event, String fileName)
    {
        switch (event){
            // 8 is FileObserver.CLOSE_WRITE, so only fully written files are scanned; fileName is
            // relative to the watched folder, hence the prefix.
            case 8:
                if (ThemeUtils.isSupprotWallpaperType(fileName))
                {// wallpaper
                    myOwer.service.scanPath(ThemeConstants.DEFAULT_FOLDER() + fileName, 7);
                    }else
                    {//pure theme
                        myOwer.service.scanPath(ThemeConstants.DEFAULT_FOLDER() + fileName, 4);
                    }
                break;
            default:
                break;
        
        }
    }
}
