package com.calvilor.launcher.ui.widget.baidu.switchtool.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;

/**
 * Mirrors the Bluetooth adapter, with its turning on and turning off states.
 */
public class BluetoothStateTracker extends StateTracker {
    public BluetoothStateTracker() {
        registerBroadcastAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    private static int mapBluetoothState(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return STATE_DISABLED;
            case BluetoothAdapter.STATE_ON:
                return STATE_ENABLED;
            case BluetoothAdapter.STATE_TURNING_ON:
                return STATE_TURNING_ON;
            case BluetoothAdapter.STATE_TURNING_OFF:
                return STATE_TURNING_OFF;
            default:
                return STATE_UNKNOWN;
        }
    }

    @Override
    public int getActualState(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null ? mapBluetoothState(adapter.getState()) : STATE_UNKNOWN;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return on ? R.drawable.switch_bluetooth_on : R.drawable.switch_bluetooth_off;
    }

    @Override
    public int getTitleStringId() {
        return R.string.bluetooth;
    }

    @Override
    public void onActualStateChange(Context context, Intent intent) {
        if (intent != null && BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            setCurrentState(context, mapBluetoothState(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)));
        }
    }

    @Override
    protected void requestStateChange(Context context, boolean desiredState) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            if (desiredState) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }
}
