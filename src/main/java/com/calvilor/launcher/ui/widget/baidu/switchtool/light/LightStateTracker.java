package com.calvilor.launcher.ui.widget.baidu.switchtool.light;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors the system's automatic brightness setting: on lets the light sensor choose the
 * brightness, off keeps the level the user set.
 */
public class LightStateTracker extends StateTracker {
    public LightStateTracker() {
        registerObserverUri(Settings.System.SCREEN_BRIGHTNESS_MODE, false);
    }

    @Override
    public int getActualState(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? STATE_ENABLED : STATE_DISABLED;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_light_on : R.drawable.switch_light_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.light;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                desiredState ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }
}
