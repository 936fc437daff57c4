/*
 * Backs a switch cell for auto-rotation through the system setting accelerometer_rotation, where 1
 * is on. requestStateChange writes the setting and then sends the same broadcast action this
 * tracker registered, and the setting name is also registered through registerObserverUri.
 * onActualStateChange rereads the setting rather than taking the state from the event.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool.screenrotate;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

public class ScreenRotationStateTracker extends StateTracker {
    public ScreenRotationStateTracker() {
        registerBroadcastAction("com.calvilor.launcher.screenrotation");
        registerObserverUri("accelerometer_rotation", false);
    }

    @Override
    public int getActualState(Context context) {
        // Any value but 1, including a missing setting (default 0), reads as off.
        return Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) != 1 ? 0 : 1;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_rotate_on : R.drawable.switch_rotate_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.screen_rotate;
    }

    @Override
    public void onActualStateChange(Context context, Intent unused) {
        setCurrentState(context, getActualState(context));
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", desiredState ? 1 : 0);
        Intent intent = new Intent();
        intent.setAction("com.calvilor.launcher.screenrotation");
        context.sendBroadcast(intent);
    }
}
