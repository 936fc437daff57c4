package com.calvilor.launcher.thememanager.util;

import java.util.TimerTask;

/**
 * Timer job of ThemeProcessMananager: type 0 ends the theme process once no theme screen is left,
 * type 1 ends it while it runs in the background; both wait while downloads are unfinished.
 */
final class KillThemeTimerTask extends TimerTask {
    private final ThemeProcessMananager manager;
    private final int type;

    KillThemeTimerTask(ThemeProcessMananager manager, int type) {
        this.manager = manager;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 0) {
            manager.KillProcess();
        } else {
            manager.killBackGroundProcess();
        }
    }
}
