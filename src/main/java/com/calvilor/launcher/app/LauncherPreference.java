/*
 * Shows the launcher settings screen from a preference XML and routes each entry's click through
 * one listener. onCreate replaces the window title with a custom bar, loads the preferences and
 * registers this activity on each entry. onPreferenceClick dispatches on the preference key to
 * open sub-screens, check for updates, move the desktop, change the default home, or exit.
 * onResume refreshes state that may change while the screen is away: whether this package is the
 * resolved home, the version summary, and the new-item badges driven by static flags in
 * LauncherPreferenceHelper.
 */
package com.calvilor.launcher.app;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.font.FontActivity;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.DesktopMover;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class LauncherPreference extends PreferenceActivity implements
        Preference.OnPreferenceClickListener {

    private static String TAG = "LauncherPreference";
    private CheckBoxPreference setAsDefaultPreference;
    private Preference updatePreference;

    private Preference appearanceSetPreference = null;
    private NewHintDescendantsPreference baiduKeyguardPreference;
    private NewHintDescendantsPreference freeHomePreference = null;
    private NewHintDescendantsPreference fontPreference= null;
    private Preference desktopMovePreference= null;
    /**
     * Original layout of the appearance entry, captured in onCreate and put back in onResume once
     * the new-desktop flag is clear.
     */
    private int layoutResource;

    /**
     * The intent the system resolves to choose a home screen; used both to test which home is the
     * default and during the default-home toggle.
     */
    private static Intent createHomeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        return intent;
    }

    /**
     * Finishes this screen and starts Launcher with an "exit" extra set to true; Launcher decides
     * how to act on it.
     */
    public void exitApplication() {
        finish();
        Intent serviceIntent = new Intent(this, Launcher.class);
        serviceIntent.putExtra("exit", true);
        startActivity(serviceIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate; setFeatureInt then installs the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.exactionbar_title);
        
        // The bar and the views below exist only in the custom title layout installed just above.
        ExActionBar ab = (ExActionBar)findViewById(R.id.customBar);
        ab.setActionBarIcon(getResources().getDrawable(R.drawable.menu_backward));
        ab.setOperationBar(4);
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        findViewById(R.id.customCancel).setClickable(false);
        ab.setTextColor(getResources().getColor(R.color.exactionbar_default_text_color));
        ab.setTextValue(getResources().getString(R.string.activity_label_setting));
        RelativeLayout headerLayout = (RelativeLayout)findViewById(R.id.action_bar_header);
        headerLayout.setBackgroundDrawable(null);
        
        // Each findPreference below expects its key to be defined in this XML.
        addPreferencesFromResource(R.xml.bd_launcher_preference);

        // default desktop setting
        setAsDefaultPreference = (CheckBoxPreference) findPreference("set_as_default");
        setAsDefaultPreference.setOnPreferenceClickListener(this);

        // update
        updatePreference = findPreference("update");
        updatePreference.setOnPreferenceClickListener(this);

        // exit setting
        Preference exitPreference = findPreference("exit");
        exitPreference.setOnPreferenceClickListener(this);

        // desktop move
        desktopMovePreference = findPreference("desktop_move");
        desktopMovePreference.setOnPreferenceClickListener(this);
        
        // gesture
        Preference gesturePreference = findPreference("set_gesture");
        gesturePreference.setOnPreferenceClickListener(this);
        
        //about
        Preference aboutPreference = findPreference("about_launcher");
        aboutPreference.setOnPreferenceClickListener(this);
        
        // appeareance setting
        appearanceSetPreference = findPreference("appearance_set");
        appearanceSetPreference.setOnPreferenceClickListener(this);
        layoutResource = appearanceSetPreference.getLayoutResource();
        
        freeHomePreference = (NewHintDescendantsPreference) findPreference("free_home_set");
        freeHomePreference.setOnPreferenceClickListener(this);
        
        fontPreference = (NewHintDescendantsPreference) findPreference("font_set");
        fontPreference.setOnPreferenceClickListener(this);

        // baidu keyguard
        baiduKeyguardPreference = (NewHintDescendantsPreference) findPreference("baidu_keyguard");
        // On JELLY_BEAN_MR1 and later the keyguard entry is removed, and its prompt flag is
        // cleared in memory and in saved preferences so it stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Log.e(TAG, " android sdk version : " + Build.VERSION.SDK_INT + ", do not show baidu keyguard setting!");
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("general_settings");
            preferenceCategory.removePreference(baiduKeyguardPreference);
            LauncherPreferenceHelper.promptToInstallBaiduKeyguard = false;
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "prompt_to_install_baidu_keyguard", false);
        } else {
            baiduKeyguardPreference.setOnPreferenceClickListener(this);
            baiduKeyguardPreference.showNewPrompt(LauncherPreferenceHelper.promptToInstallBaiduKeyguard);
        }
        
        // On medium-density screens the title gets 12 pixels of top padding, if the title view is
        // found.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if (displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            TextView textView = (TextView)findViewById(android.R.id.title);
            if (textView != null) {
                textView.setPadding(0, 12, 0, 0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("set_as_default".equals(key)) {
            UBC.reportDefaultLauncherSettingClick(this);
            // A CheckBoxPreference toggles before its click listener runs, so isChecked here is
            // the state after the tap.
            if (((CheckBoxPreference) (preference)).isChecked()) {
                // Enables DefaultActivity, resolves the home intent once while it is enabled, then
                // disables it again; any exception is ignored so SetDefaultHome still opens.
                try {
                    PackageManager pm;
                    ComponentName cn;
                    pm = getPackageManager();
                    cn = new ComponentName(
                            "com.calvilor.launcher",
                            DefaultActivity.class.getName());
                    pm.setComponentEnabledSetting(cn,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                    pm.resolveActivity(createHomeIntent(), 0);
                    pm.setComponentEnabledSetting(cn,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                } catch (Exception e) {
                }
                Intent setDefaultIntent = new Intent();
                setDefaultIntent.setClass(getApplicationContext(),
                        SetDefaultHome.class);
                startActivity(setDefaultIntent);

                overridePendingTransition(R.anim.top_in, 0);
            } else {
                // Unchecking clears this package's preferred activities, so it is no longer the
                // chosen default home.
                getPackageManager().clearPackagePreferredActivities(
                        this.getPackageName());
            }
        } else if ("appearance_set".equals(key)) {
            Intent appearanceIntent = new Intent(this,
                    HomeAppearanceSetting.class);
            startActivity(appearanceIntent);
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_down_out);
        } else if ("update".equals(key)) {
            UpdateManager um = UpdateManager
                    .getInastance(getApplicationContext());
            um.checkUpdate(1);
        } else if ("exit".equals(key)) {
            // Preferred-home entries are cleared before exitApplication finishes the screen.
            getPackageManager().clearPackagePreferredActivities(
                    this.getPackageName());
            exitApplication();
        } else if ("desktop_move".equals(key)) {
        	DesktopMover.getInstance().showDialog(103);
        }else if("set_gesture".equals(key)){
            Intent gestureIntent = new Intent();
            gestureIntent.setClass(this, GesturePreference.class);
            startActivity(gestureIntent);
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_down_out);
        }else if("about_launcher".equals(key)){
            Intent aboutIntent = new Intent(this, AboutBaiduLauncher.class);
            startActivity(aboutIntent);
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_down_out);
        }else if("free_home_set".equals(key)){
            // Clears the new-desktop flag in memory and in saved preferences before returning to
            // Launcher with the free-home extras.
            LauncherPreferenceHelper.hasNewDesktopSetting = false;
            LauncherPreferenceHelper.setBooleanToDefaultPref(this,
                    "desktop_update", false);
            finish();
            Intent backToLauncherIntent = new Intent(this, Launcher.class);
            backToLauncherIntent.putExtra("AddFreeHome", true);
            backToLauncherIntent.putExtra("Animation", false);
            backToLauncherIntent.putExtra("from_preference", true);
            startActivity(backToLauncherIntent);
        }else if("baidu_keyguard".equals(key)){
            Intent baiduKeyguardIntent = new Intent();
            baiduKeyguardIntent.setClass(this, BaiduKeyguardPreference.class);
            startActivity(baiduKeyguardIntent);
            overridePendingTransition(R.anim.slide_down_in,
                    R.anim.slide_down_out);
        }else if("font_set".equals(key)) {
        	UBC.reportFontEnterFromSetting(this);
            startActivity(new Intent(this, FontActivity.class));
            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
            // The font badge is cleared only after FontActivity has been started.
            LauncherPreferenceHelper.isPromptFont = false;
            LauncherPreferenceHelper.setBooleanToDefaultPref(this, "key_prompt_font", false);
        }
        // Returns true for every key, marking the click as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent homeIntent = createHomeIntent();
        ResolveInfo resInfo = getPackageManager().resolveActivity(homeIntent, 0);
        // When no default home is set, resolveActivity returns the system chooser instead, so the
        // box is checked only when this package is the resolved home.
        if (resInfo != null && this.getPackageName().equals(resInfo.activityInfo.applicationInfo.packageName)) {
            setAsDefaultPreference.setChecked(true);
        } else {
            setAsDefaultPreference.setChecked(false);
        }

        updatePreference.setSummary(getResources().getString(
                R.string.version_prefix)
                + PhoneInfoStateManager.getVersionName(getApplicationContext()));
        
        // Restores the captured layout only once hasNewDesktopSetting is false.
        if (!LauncherPreferenceHelper.hasNewDesktopSetting
                && appearanceSetPreference != null) {
            appearanceSetPreference.setLayoutResource(layoutResource);
        }
        
        if (baiduKeyguardPreference != null) {
            baiduKeyguardPreference.showNewPrompt(LauncherPreferenceHelper.promptToInstallBaiduKeyguard);
        }
        // Runs on every resume, not only on the first display.
        BaiduKeyguardManager.getInstance().startQueryKeyguardState();
        
        if (freeHomePreference != null) {
            freeHomePreference.showMoreIcon(false);
            freeHomePreference.showNewPrompt(LauncherPreferenceHelper.hasNewDesktopSetting);
        }
        
        if (fontPreference != null) {
            fontPreference.showNewPrompt(LauncherPreferenceHelper.isPromptFont);
        }

    }
}
