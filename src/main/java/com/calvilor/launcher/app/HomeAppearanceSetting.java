/*
 * Appearance settings page. Four checkboxes (loop, app_list_loop, slide_wallpaper,
 * show_icon_floor) store their new state through LauncherPreferenceHelper.setBooleanToDefaultPref
 * on click. Loop and slide_wallpaper are also mirrored into static fields, and show_icon_floor
 * also broadcasts the theme-changed action. The scroll type entry opens EffectListActivity and the
 * icon scale entry opens dialog 2; both summaries are labels looked up by index in string arrays.
 * Leaving through the back key restarts LauncherPreference as the root of a fresh task.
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
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import android.app.AlertDialog;
import com.calvilor.launcher.ui.effect.EffectListActivity;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class HomeAppearanceSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    private CheckBoxPreference loopPref;
    private CheckBoxPreference appListLoopPref;
    Preference scrollTypePref;
    private Preference scrollTypePrefDuplicate;
    private CheckBoxPreference slideWallpaperPref;
    Preference iconScalePref;
    /**
     * Default shared preferences; onResume reads the checkbox states and the scroll type from it.
     */
    SharedPreferences prefs;
    private CheckBoxPreference showIconFloorPref;

    /**
     * Labels indexed by the stored scroll type; that value must be a valid index into this array.
     */
    String[] scrollTypeNames;
    /**
     * Labels indexed 0 to 2 by the icon scale mapping in onCreate and onCreateDialog.
     */
    String[] iconScaleNames;
    private View backView;

    @Override
    public void onBackPressed() {
        // Rather than returning to the previous screen, this starts LauncherPreference with
        // NEW_TASK and CLEAR_TASK, which removes the task's existing activities before it opens.
        // It then finishes this page.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setClass(this, LauncherPreference.class);
        startActivity(intent);
        finish();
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
        exActionBar.setTextValue(getResources().getString(R.string.menu_appearance_settings));
        RelativeLayout layoutaction = (RelativeLayout) this.findViewById(R.id.layout_actionbar);
        layoutaction.setBackgroundDrawable(null);
        backView = exActionBar.getBackView();
        // The action bar's back view gets its own listener, HomeAppearanceSettingsClickListener,
        // separate from onBackPressed.
        backView.setOnClickListener(new HomeAppearanceSettingsClickListener(this));
        scrollTypeNames = getResources().getStringArray(R.array.scroll_effect_list);
        iconScaleNames = getResources().getStringArray(R.array.scale_icon_list);

        addPreferencesFromResource(R.xml.appearance_preference);
        // SharedPreferences
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // scroll type
        scrollTypePref = findPreference("scroll_type");
        scrollTypePref.setOnPreferenceClickListener(this);
        // Defaults to 0 when nothing has been stored.
        int scrollType = prefs.getInt("scroll_type", 0);
        scrollTypePref.setSummary(scrollTypeNames[scrollType]);

        // icon scale
        iconScalePref = findPreference("scale_icon");
        iconScalePref.setOnPreferenceClickListener(this);
		// Maps the float scale onto a list index: above 1 gives 0, exactly 1 gives 1, below 1
		// gives 2. For example, 1.2 gives 0 and 0.85 gives 2.
		int mIconScale = 0;
		if (LauncherPreferenceHelper.iconScale < 1) {
			mIconScale = 2;
		} else if (LauncherPreferenceHelper.iconScale > 1) {
			mIconScale = 0;
		} else {
			mIconScale = 1;
		}
        iconScalePref.setSummary(iconScaleNames[mIconScale]);

        // show icon floor
        showIconFloorPref = (CheckBoxPreference) findPreference("show_icon_floor");
        showIconFloorPref.setOnPreferenceClickListener(this);

        // loop
        loopPref = (CheckBoxPreference) findPreference("loop");
        loopPref.setOnPreferenceClickListener(this);

        // app_list_loop
        appListLoopPref = (CheckBoxPreference) findPreference("app_list_loop");
        appListLoopPref.setOnPreferenceClickListener(this);

        // scroll type
        scrollTypePrefDuplicate = findPreference("scroll_type");
        scrollTypePrefDuplicate.setOnPreferenceClickListener(this);

        // slide wallpaper
        slideWallpaperPref = (CheckBoxPreference) findPreference("slide_wallpaper");
        slideWallpaperPref.setOnPreferenceClickListener(this);

        // Plays the enter slide pair as this page opens.
        overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 1:
                // Preselects the in-memory scroll type held in LauncherPreferenceHelper.
                int scrollType = LauncherPreferenceHelper.scrollType;
                dialog = (new AlertDialog.Builder(HomeAppearanceSetting.this))
                        .setTitle(R.string.scroll_effect)
                        .setSingleChoiceItems(R.array.scroll_effect_list, scrollType,
                                new ScrollTypeClickListener(HomeAppearanceSetting.this))
                        .setNegativeButton(R.string.cancel, new HomeAppearanceDismissListener(HomeAppearanceSetting.this))
                        .create();
                return dialog;
            case 2:
                // Same mapping as in onCreate; the two must stay in step so the summary and the
                // checked item agree.
                int mIconScale = 0;
                if (LauncherPreferenceHelper.iconScale < 1) {
                    mIconScale = 2;
                } else if (LauncherPreferenceHelper.iconScale > 1) {
                    mIconScale = 0;
                } else {
                    mIconScale = 1;
                }
                dialog = (new AlertDialog.Builder(HomeAppearanceSetting.this))
                        .setTitle(R.string.icon_scale)
                        .setSingleChoiceItems(R.array.scale_icon_list, mIconScale,
                                new IconScaleClickListener(HomeAppearanceSetting.this))
                        .setNegativeButton(R.string.cancel, new HomeAppearanceIgnoreListener(HomeAppearanceSetting.this))
                        .create();

                return dialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("scroll_type".equals(key)) {
            // The scroll type is chosen in EffectListActivity, not through dialog 1.
            startActivity(new Intent(this, EffectListActivity.class));
        } else if ("loop".equals(key)) {
            // The checkbox has already toggled when this runs, so isChecked is the new value.
            boolean loop = ((CheckBoxPreference) preference).isChecked();
            LauncherPreferenceHelper.loop = loop;
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "loop", loop);
        } else if ("app_list_loop".equals(key)) {
            boolean appListLoop = ((CheckBoxPreference) preference).isChecked();
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "app_list_loop", appListLoop);
        } else if ("slide_wallpaper".equals(key)) {
            boolean slideWallpaper = ((CheckBoxPreference) preference).isChecked();
            LauncherPreferenceHelper.sildeWallpaper = slideWallpaper;
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "slide_wallpaper", slideWallpaper);
        } else if ("show_icon_floor".equals(key)) {
            boolean showIconFloor = ((CheckBoxPreference) preference).isChecked();
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "show_icon_floor", showIconFloor);
            // Sent after the value is stored, so a receiver of the theme-changed action reads the
            // new setting.
            sendBroadcast(new Intent("com.calvilor.launcher.theme.changed"));
        } else if ("scale_icon".equals(key)) {
            // showDialog builds dialog 2 only on first use and reuses it afterwards, so its
            // preselected item reflects the scale at that first build.
            showDialog(2);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Missing keys default to true. The values are re-read on each resume, so anything stored
        // while another screen was in front shows on return.
        loopPref.setChecked(prefs.getBoolean("loop", true));
        appListLoopPref.setChecked(prefs.getBoolean("app_list_loop", true));
        slideWallpaperPref.setChecked(prefs.getBoolean("slide_wallpaper", true));
        showIconFloorPref.setChecked(prefs.getBoolean("show_icon_floor", true));
        int scrollType = prefs.getInt("scroll_type", 0);
        scrollTypePref.setSummary(scrollTypeNames[scrollType]);
    }
}
