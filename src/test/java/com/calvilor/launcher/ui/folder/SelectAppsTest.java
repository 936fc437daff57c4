package com.calvilor.launcher.ui.folder;

import static com.calvilor.launcher.ui.UiTestSupport.find;
import static com.calvilor.launcher.ui.UiTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.calvilor.launcher.R;
import com.calvilor.launcher.app.LauncherApplication;
import com.calvilor.launcher.app.SelectAppMultiChoise;
import com.calvilor.launcher.ui.UiTestSupport;
import com.calvilor.launcher.ui.common.SelectAppTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The multi-select screen returns the launch intents of the apps ticked, up to its limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class SelectAppsTest {
    @Test
    public void returnsTheChosenApps() throws Exception {
        UiTestSupport.setUp("Apple", "Kiwi", "Mango");
        Intent start = new Intent().putExtra(SelectAppMultiChoise.KEY_MAX_COUNT, 2);
        SelectAppMultiChoise screen = Robolectric.buildActivity(SelectAppMultiChoise.class, start).setup().get();
        waitFor(() -> find(screen.findViewById(R.id.main_view), SelectAppTextView.class).size() == 3);
        // Ticking a third app is refused at the limit of two.
        for (SelectAppTextView v : find(screen.findViewById(R.id.main_view), SelectAppTextView.class)) {
            v.performClick();
        }
        screen.findViewById(R.id.menu_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<Intent> chosen = shadowOf(screen).getResultIntent()
                .getParcelableArrayListExtra(SelectAppMultiChoise.KEY_SELECT_ITEMS);
        assertEquals(2, chosen.size());
        ArrayList<ComponentName> components = new ArrayList<ComponentName>();
        for (Intent i : chosen) {
            components.add(i.getComponent());
        }
        assertEquals(2, new java.util.HashSet<ComponentName>(components).size());
    }
}
