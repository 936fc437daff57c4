package com.calvilor.launcher.ui.widget.baidu.switchtool;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.calvilor.launcher.R;

import java.util.ArrayList;

/**
 * One system setting shown as a switch. Subclasses read and change the setting; this class keeps
 * the cells that show it, the broadcasts and settings it listens to, and the state last seen.
 * States: 0 off, 1 on, 2 turning on, 3 turning off, 4 unknown; the ringer uses 21 silent,
 * 22 vibrate, 23 normal.
 */
public abstract class StateTracker {
    public static final int STATE_DISABLED = 0;
    public static final int STATE_ENABLED = 1;
    public static final int STATE_TURNING_ON = 2;
    public static final int STATE_TURNING_OFF = 3;
    public static final int STATE_UNKNOWN = 4;

    /** Indicator images by cell position; every cell has position 0. */
    public static int[] IND_DRAWABLE_ON = { R.drawable.switch_indicator_on };
    static int[] IND_DRAWABLE_OFF = { R.drawable.switch_indicator_off };
    static int[] IND_DRAWABLE_MID = { R.drawable.switch_indicator_mid };

    /** A settings key to observe, in the Secure table or the System table. */
    public static class ObserverUri {
        String name;
        boolean isSecure;

        ObserverUri(String name, boolean isSecure) {
            this.name = name;
            this.isSecure = isSecure;
        }
    }

    private ArrayList interestActions;
    private ArrayList interestUris;
    private ArrayList attachedSwitches = new ArrayList();
    private int currentState = STATE_UNKNOWN;

    public abstract int getActualState(Context context);

    public abstract int getButtonImageId(boolean on);

    public abstract int getTitleStringId();

    public abstract void onActualStateChange(Context context, Intent intent);

    protected abstract void requestStateChange(Context context, boolean desiredState);

    protected void registerBroadcastAction(String action) {
        if (interestActions == null) {
            interestActions = new ArrayList();
        }
        interestActions.add(action);
    }

    protected void registerObserverUri(String name, boolean isSecure) {
        if (interestUris == null) {
            interestUris = new ArrayList();
        }
        interestUris.add(new ObserverUri(name, isSecure));
    }

    public ArrayList getInterestBroadcastAction() {
        return interestActions;
    }

    public ArrayList getInterestObserverChangedUri() {
        return interestUris;
    }

    public int getButtonId() {
        return R.id.switch_icon;
    }

    public int getIndicatorId() {
        return R.id.switch_indicator;
    }

    public int getPosition() {
        return 0;
    }

    /** A broadcast this tracker listens to: the setting may have changed, so the cells are redrawn. */
    public void onReceive(Context context, Intent intent) {
        onActualStateChange(context, intent);
        refreshAttachedSwitches(context);
    }

    /** A setting this tracker observes has changed. */
    public void onChange(Context context, boolean selfChange) {
        onActualStateChange(context, null);
        refreshAttachedSwitches(context);
    }

    private void refreshAttachedSwitches(Context context) {
        for (Object cell : attachedSwitches) {
            setImageViewResources(context, (SwitchCell) cell);
        }
    }

    /**
     * Asks for the opposite of the current setting. The cells show the transition until the
     * setting reports its new value; a change that takes effect at once is shown at once.
     */
    public void toggleState(Context context) {
        int actual = getActualState(context);
        boolean desired = !(actual == STATE_ENABLED || actual == STATE_TURNING_ON);
        setCurrentState(context, desired ? STATE_TURNING_ON : STATE_TURNING_OFF);
        requestStateChange(context, desired);
        int now = getActualState(context);
        if (now == (desired ? STATE_ENABLED : STATE_DISABLED)) {
            setCurrentState(context, now);
        }
    }

    protected void setCurrentState(Context context, int state) {
        currentState = state;
        for (Object cell : attachedSwitches) {
            setImageViewResources(context, (SwitchCell) cell);
        }
    }

    public void setImageViewResources(Context context, SwitchCell cell) {
        int position = getPosition();
        switch (currentState) {
            case STATE_ENABLED:
                cell.setImageViewResource(getButtonId(), getButtonImageId(true));
                cell.setImageViewResource(getIndicatorId(), IND_DRAWABLE_ON[position]);
                break;
            case STATE_TURNING_ON:
                cell.setImageViewResource(getButtonId(), getButtonImageId(true));
                cell.setImageViewResource(getIndicatorId(), IND_DRAWABLE_MID[position]);
                break;
            case STATE_TURNING_OFF:
                cell.setImageViewResource(getButtonId(), getButtonImageId(false));
                cell.setImageViewResource(getIndicatorId(), IND_DRAWABLE_MID[position]);
                break;
            default:
                cell.setImageViewResource(getButtonId(), getButtonImageId(false));
                cell.setImageViewResource(getIndicatorId(), IND_DRAWABLE_OFF[position]);
                break;
        }
    }

    /** Shows this setting in the cell from now on. */
    public void addAttachedSwitch(SwitchCell cell) {
        if (!attachedSwitches.contains(cell)) {
            attachedSwitches.add(cell);
        }
        ((TextView) cell.findViewById(R.id.switch_title)).setText(getTitleStringId());
        currentState = getActualState(cell.getContext());
        setImageViewResources(cell.getContext(), cell);
    }

    public void removeAttachedSwitch(SwitchCell cell) {
        attachedSwitches.remove(cell);
    }
}
