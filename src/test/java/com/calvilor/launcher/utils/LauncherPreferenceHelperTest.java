package com.calvilor.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LauncherPreferenceHelperTest {

    @Test
    public void storedSettingsAreReadBackByInit() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherPreferenceHelper.updateScreenConfig(7, 3, app);
        LauncherPreferenceHelper.setBooleanToDefaultPref(app, "loop", false);
        LauncherPreferenceHelper.sortTypeGrid = 2;
        LauncherPreferenceHelper.AppListMode = 4;
        LauncherPreferenceHelper.SaveAppListPref(app);
        Intent mail = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.mail", "com.mail.Inbox"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("doubleclick_type", 1)
                .putString("doubleclick_name", "Mail").putString("doubleclick_action", mail.toUri(0)).commit();

        LauncherPreferenceHelper.screenCount = 0;
        LauncherPreferenceHelper.loop = true;
        LauncherPreferenceHelper.sortTypeGrid = 0;
        LauncherPreferenceHelper.init(app);

        assertEquals(7, LauncherPreferenceHelper.screenCount);
        assertEquals(3, LauncherPreferenceHelper.currentScreen);
        assertFalse(LauncherPreferenceHelper.loop);
        assertEquals(2, LauncherPreferenceHelper.sortTypeGrid);
        assertEquals(3, LauncherPreferenceHelper.AppListMode);
        assertEquals(1, LauncherPreferenceHelper.getDoubleclickType());
        assertEquals("Mail", LauncherPreferenceHelper.getDoubleclickName());
        assertEquals(mail.getComponent(), LauncherPreferenceHelper.getDoubleclickAction().getComponent());
    }
}
