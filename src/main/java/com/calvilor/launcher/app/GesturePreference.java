/*
 * Gesture settings page with two entries. The gesture_down checkbox is written to
 * LauncherPreferenceHelper.gestureDown and to the default shared preferences on each click. The
 * double-click entry opens a single-choice dialog of the doubleclick_gesture labels with the
 * current type checked; separate listener classes handle the selection and the cancel. onResume
 * redraws both entries from LauncherPreferenceHelper, so changes made elsewhere show on return.
 */
package com.calvilor.launcher.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import android.app.AlertDialog;
import com.calvilor.launcher.ui.homeview.DoubleClickSelectDialog;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.Utilities;

public class GesturePreference extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    private CheckBoxPreference gestureDownPref;
    Preference doubleClickPref;
    /**
     * Default shared preferences, set in onCreate; the click handler writes gesture_down through
     * it.
     */
    SharedPreferences prefs;

    /**
     * Labels indexed by double-click type. onResume reads it at getDoubleclickType(), which must
     * lie within the array.
     */
    String[] doubleClickNames;

    // Opens the double-click target chooser for the given double-click type
    static void showDoubleClickSelectDialog(GesturePreference activity, int doubleClickType) {
        Intent intent = new Intent();
        intent.setClass(activity, DoubleClickSelectDialog.class);
        // The chooser reads the type from the doubleclick_type extra.
        intent.putExtra("doubleclick_type", doubleClickType);
        activity.startActivity(intent);
    }

    /**
     * Lets the user pick the target of the double click for the chosen type (1 an app, 2 a
     * shortcut).
     */
    void getGestureFileDate(int doubleClickType) {
        showDoubleClickSelectDialog(this, doubleClickType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customize_action_bar);
        ExActionBar exActionBar = (ExActionBar) findViewById(R.id.exactionbar_view);
        exActionBar.setActionBarIcon(getResources().getDrawable(R.drawable.actionbar_app_icon));
        exActionBar.setOperationBar(4);
        exActionBar.setBackIcon(getResources().getDrawable(R.drawable.actionbar_back_icon));
        exActionBar.setTextColor(getResources().getColor(R.color.white));
        exActionBar.setTextValue(getResources().getString(R.string.preference_gesture));
        RelativeLayout layoutaction = (RelativeLayout) this.findViewById(R.id.layout_actionbar);
        layoutaction.setBackgroundDrawable(null);
        exActionBar.getParent().getParent();
        addPreferencesFromResource(R.xml.gesture_preference);
        // SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        doubleClickNames = getResources().getStringArray(R.array.doubleclick_gesture);

        // Gesture down
        gestureDownPref = (CheckBoxPreference) findPreference("gesture_down");
        gestureDownPref.setOnPreferenceClickListener(this);

        // Double click
        doubleClickPref = findPreference("gesture_doubleclick");
        doubleClickPref.setOnPreferenceClickListener(this);

    }

    /**
     * Id 1 builds the same type chooser as a click on the double-click entry, but with
     * GestureTypeClickListener and GestureCancelClickListener. Any other id falls to the default.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                Dialog dialog = (new AlertDialog.Builder(GesturePreference.this))
                        .setTitle(R.string.preference_gesture_doubleclick_title)
                        .setSingleChoiceItems(R.array.doubleclick_gesture,
                                LauncherPreferenceHelper.getDoubleclickType(),
                                new GestureTypeClickListener(GesturePreference.this))
                        .setNegativeButton(R.string.cancel, new GestureCancelClickListener(GesturePreference.this))
                        .create();

                return dialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onPreferenceClick(Preference preference) {
        if (preference == gestureDownPref) {
            // The preference toggles itself before this listener runs, so isChecked already
            // returns the new value.
            boolean gestureDown = gestureDownPref.isChecked();
            LauncherPreferenceHelper.gestureDown = gestureDown;
            // commit writes synchronously, so the stored value is in place before the method
            // returns.
            prefs.edit().putBoolean("gesture_down", gestureDown).commit();
        } else if (preference == doubleClickPref) {
            // Built anew and shown directly on each click rather than through showDialog, so the
            // activity keeps no managed copy of it.
            Dialog dialog = (new AlertDialog.Builder(GesturePreference.this))
                    .setTitle(R.string.preference_gesture_doubleclick_title)
                    .setSingleChoiceItems(R.array.doubleclick_gesture,
                            LauncherPreferenceHelper.getDoubleclickType(),
                            new GestureTypeSelectListener(GesturePreference.this))
                    .setNegativeButton(R.string.cancel, new GestureDismissClickListener(GesturePreference.this))
                    .create();
            dialog.show();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        gestureDownPref.setChecked(LauncherPreferenceHelper.gestureDown);
        String doubleName = doubleClickNames[LauncherPreferenceHelper.getDoubleclickType()];
        String checkedAppName = LauncherPreferenceHelper.getDoubleclickName();
        // For example, type 1 with the name Clock gives doubleClickNames[1] + "--Clock"; when the
        // name is empty, only the label is shown.
        if (!Utilities.isEmpty(checkedAppName))
            doubleName += "--" + checkedAppName;
        doubleClickPref.setSummary(doubleName);
    }
}
