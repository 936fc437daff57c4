package com.calvilor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code reads resources by the numbers of the first commit's R files: they must still resolve. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsResolveToTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // R$string.cancel, as GesturePreference passes it
        assertEquals("Cancel", context.getString(2131558592));
        // numbers no R file names: status bar height (QuickLauncherLayer), store banner (AppsListFragment)
        assertTrue(res.getDimensionPixelSize(2131492871) > 0);
        assertNotNull(BitmapFactory.decodeResource(res, 2130837554));
        // R$styleable.Favorite as LauncherDatabaseHelper reads it
        assertEquals(0x7f01000a, R.styleable.Favorite[0]);
        assertEquals("http://127.0.0.1:18081/weather/forecast", String.format(
                context.getString(R.string.weather_base_url), context.getString(R.string.Baidu_server)));
    }
}
