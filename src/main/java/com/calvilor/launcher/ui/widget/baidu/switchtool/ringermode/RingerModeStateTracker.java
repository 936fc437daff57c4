/*
 * Backs a switch cell for the ringer mode. The AudioManager mode (silent, vibrate or normal) is
 * read as the code 21, 22 or 23, and the button icon is chosen from that code. Each tap advances
 * the mode from silent to vibrate to normal and back to silent. No state is cached: icon refresh
 * and toggle both read the current mode from AudioManager.
 */
package com.calvilor.launcher.ui.widget.baidu.switchtool.ringermode;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.calvilor.launcher.R;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.widget.baidu.switchtool.StateTracker;
import com.calvilor.launcher.ui.widget.baidu.switchtool.SwitchCell;

public class RingerModeStateTracker extends StateTracker {
    public RingerModeStateTracker() {
        registerBroadcastAction("android.media.RINGER_MODE_CHANGED");
    }

    @Override
    public int getActualState(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            // AudioManager modes 0, 1 and 2 are silent, vibrate and normal; any other value, or a
            // missing AudioManager, is reported as normal (23).
            switch (am.getRingerMode()) {
                case 0:
                    return 21;
                case 1:
                    return 22;
                case 2:
                    return 23;
                default:
                    return 23;
            }
        }
        return 23;
    }

    @Override
    public int getButtonImageId(boolean on) {
        return -1;
    }

    @Override
    public int getTitleStringId() {
        return R.string.ringtone_mode;
    }

    @Override
    public void onActualStateChange(Context context, Intent unused) {
    }

    @Override
    public void setImageViewResources(Context context, SwitchCell toggle) {
        int buttonId = getButtonId();
        int indicatorId = getIndicatorId();
        int position = getPosition();
        int status = getActualState(context);
        // The indicator uses the on drawable in every mode; only the button icon differs between
        // the three codes.
        switch (status) {
            case 21:
                toggle.setImageViewResource(buttonId, R.drawable.switch_ringer_silent);
                toggle.setImageViewResource(indicatorId, IND_DRAWABLE_ON[position]);
                break;
            case 22:
                toggle.setImageViewResource(buttonId, R.drawable.switch_ringer_vibrate);
                toggle.setImageViewResource(indicatorId, IND_DRAWABLE_ON[position]);
                break;
            case 23:
                toggle.setImageViewResource(buttonId, R.drawable.switch_ringer_normal);
                toggle.setImageViewResource(indicatorId, IND_DRAWABLE_ON[position]);
                break;
        }
    }

    @Override
    protected void requestStateChange(Context context, boolean newState) {
    }

    @Override
    public void toggleState(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int status = getActualState(context);
        // One step per tap: vibrate (22) becomes normal (mode 2), and normal (23) wraps round to
        // silent (mode 0).
        switch (status) {
            case 21:
                audioManager.setRingerMode(1);
                break;
            case 22:
                audioManager.setRingerMode(2);
                break;
            case 23:
                audioManager.setRingerMode(0);
                break;
        }
        UBC.reportBaiduWidgetSwitchTool(context, "switchRinger");
    }
}
