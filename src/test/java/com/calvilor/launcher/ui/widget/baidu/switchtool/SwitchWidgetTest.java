package com.calvilor.launcher.ui.widget.baidu.switchtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.BaiduWidgetHostView;
import com.calvilor.launcher.ui.widget.baidu.WidgetHost;
import com.calvilor.launcher.ui.widget.baidu.switchtool.airplane.AirplaneModeStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.bluetooth.BluetoothStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.data.DataStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.gps.GpsStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.light.LightStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.ringermode.RingerModeStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.screenrotate.ScreenRotationStateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.wifi.WifiStateTracker;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The switch bar: a tap on each switch, on the bar or in the panel of all switches, changes its
 * system setting and the switch then shows the new state.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchWidgetTest {

    @Test
    public void eachSwitchTogglesItsSettingAndShowsIt() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduWidgetHostView host = WidgetHost.place(home, 4, null);
        SwitchWidgetBar bar = (SwitchWidgetBar) host.getChildAt(0);
        assertTrue(WidgetHost.await(() -> bar.cellTrackers.size() == 5, 2000));
        Set<Class<?>> toggled = new HashSet<Class<?>>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) bar.cellTrackers).entrySet()) {
            toggle(home, (SwitchCell) e.getKey(), (StateTracker) e.getValue());
            toggled.add(e.getValue().getClass());
        }

        // The last cell opens the panel with every switch.
        host.findViewById(R.id.settingBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        SwitchExtLayer layer = home.findViewById(R.id.switchExt_layer);
        assertTrue(layer.opened);
        assertEquals(9, layer.extBar.cellTrackers.size());
        for (Map.Entry<?, ?> e : ((Map<?, ?>) layer.extBar.cellTrackers).entrySet()) {
            if (toggled.add(e.getValue().getClass())) {
                toggle(home, (SwitchCell) e.getKey(), (StateTracker) e.getValue());
            }
        }
        assertEquals(9, toggled.size());

        // A tap beside the panel closes it; the bar stays and still shows a change made elsewhere.
        layer.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(layer.getParent());
        Map.Entry<?, ?> ringer = ((Map<?, ?>) bar.cellTrackers).entrySet().stream()
                .filter(e -> e.getValue() instanceof RingerModeStateTracker).findFirst().get();
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        int mode = audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_VIBRATE
                : AudioManager.RINGER_MODE_SILENT;
        audio.setRingerMode(mode);
        home.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertTrue("ringer cell not updated", WidgetHost.await(() -> shownImage((SwitchCell) ringer.getKey())
                == image((StateTracker) ringer.getValue(), String.valueOf(mode)), 2000));

        // The bar leaves the home screen: the switches stop listening.
        assertTrue(listening(home));
        host.onDestory();
        assertFalse("settings receiver still registered", listening(home));
    }

    private static boolean listening(Context context) {
        return shadowOf((Application) context.getApplicationContext()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof SwitchManager.SettingsReceiver);
    }

    private static void toggle(Context context, SwitchCell cell, StateTracker tracker) throws Exception {
        String before = setting(context, tracker);
        cell.performClick();
        if (tracker instanceof RingerModeStateTracker) {
            // what the audio service announces after a ringer change
            context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
        assertTrue(tracker.getClass().getSimpleName(),
                WidgetHost.await(() -> !before.equals(setting(context, tracker)), 2000));
        String after = setting(context, tracker);
        assertTrue(tracker.getClass().getSimpleName() + " shows " + shownImage(cell) + " not " + image(tracker, after),
                WidgetHost.await(() -> shownImage(cell) == image(tracker, after), 2000));
        assertNotEquals(image(tracker, before), image(tracker, after));
    }

    /** The setting as the platform has it. */
    private static String setting(Context context, StateTracker tracker) {
        ContentResolver cr = context.getContentResolver();
        if (tracker instanceof WifiStateTracker) {
            return String.valueOf(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        } else if (tracker instanceof LightStateTracker) {
            return String.valueOf(Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0));
        } else if (tracker instanceof DataStateTracker) {
            return String.valueOf(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
        } else if (tracker instanceof RingerModeStateTracker) {
            return String.valueOf(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        } else if (tracker instanceof ScreenRotationStateTracker) {
            return String.valueOf(Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        } else if (tracker instanceof AirplaneModeStateTracker) {
            return String.valueOf(Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, 0));
        } else if (tracker instanceof BluetoothStateTracker) {
            return String.valueOf(BluetoothAdapter.getDefaultAdapter().isEnabled());
        } else if (tracker instanceof GpsStateTracker) {
            return String.valueOf(((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled());
        } else {
            return String.valueOf(ContentResolver.getMasterSyncAutomatically());
        }
    }

    /** The switch image a setting is shown with. */
    private static int image(StateTracker tracker, String setting) {
        if (tracker instanceof RingerModeStateTracker) {
            switch (Integer.parseInt(setting)) {
                case AudioManager.RINGER_MODE_SILENT:
                    return R.drawable.switch_ringer_silent;
                case AudioManager.RINGER_MODE_VIBRATE:
                    return R.drawable.switch_ringer_vibrate;
                default:
                    return R.drawable.switch_ringer_normal;
            }
        }
        return tracker.getButtonImageId(setting.equals("true") || setting.equals("1"));
    }

    private static int shownImage(SwitchCell cell) {
        ImageView icon = cell.findViewById(R.id.switch_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }
}
