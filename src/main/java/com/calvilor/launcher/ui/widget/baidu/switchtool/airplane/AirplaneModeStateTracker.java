package com.calvilor.launcher.ui.widget.baidu.switchtool.airplane;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors airplane mode; a change is written to the setting and announced with the airplane mode
 * broadcast, which the radios and this tracker follow.
 */
public class AirplaneModeStateTracker extends StateTracker {
    public AirplaneModeStateTracker() {
        registerBroadcastAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
    }

    @Override
    public int getActualState(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1
                ? STATE_ENABLED : STATE_DISABLED;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_airplane_on : R.drawable.switch_airplane_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.airplane_mode;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, desiredState ? 1 : 0);
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intent.putExtra("state", desiredState);
        context.sendBroadcast(intent);
    }
}
