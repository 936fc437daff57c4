/*
 * Settings page for an external keyguard app: a checkbox that toggles its startup and an entry
 * that opens the keyguard's own settings activity. Both reflect public fields of the
 * BaiduKeyguardManager singleton. The page refreshes them on resume and again whenever the manager
 * calls onKeyguardStateFetched. It registers the manager's receiver in onCreate and unregisters it
 * in onDestroy, and it is the manager's state listener from onResume until onDestroy. A new-hint
 * badge on the checkbox follows LauncherPreferenceHelper.promptToInstallBaiduKeyguard and is
 * turned off once the keyguard is found started or the checkbox is clicked.
 */
package com.calvilor.launcher.app;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.utils.LauncherPreferenceHelper;

public class BaiduKeyguardPreference extends PreferenceActivity implements Preference.OnPreferenceClickListener,
        BaiduKeyguardManager.KeyguardStateFetcher {

    private final static String logTag = "BaiduKeyguardPreference";
    /**
     * Opens the keyguard's settings; enabled only while the keyguard is both installed and
     * started.
     */
    private Preference keyguardSetPref;
    /**
     * Mirrors mIsKeyguardStartup and carries the install-prompt badge.
     */
    private NewHintCheckboxPreference keyguardStartupPref;

    /**
     * Re-checks installation first so the flags read below are current. When the keyguard is
     * missing, both preferences show off and disabled whatever mIsKeyguardStartup holds. When it
     * is installed and started, the pending install prompt is retired for good.
     */
    private void refreshKeyguardState() {
        BaiduKeyguardManager.getInstance().checkKeyguardIfInstalled();
        if (BaiduKeyguardManager.getInstance().mIsKeyguardInstalled) {
            keyguardStartupPref.setChecked(BaiduKeyguardManager.getInstance().mIsKeyguardStartup);
            keyguardSetPref.setEnabled(BaiduKeyguardManager.getInstance().mIsKeyguardStartup);
            if (BaiduKeyguardManager.getInstance().mIsKeyguardStartup
                    && LauncherPreferenceHelper.promptToInstallBaiduKeyguard) {
                disablePromptToInstall();
                keyguardStartupPref.setNewHintVisible(false);
            }
        } else {
            keyguardStartupPref.setChecked(false);
            keyguardSetPref.setEnabled(false);
        }
    }

    /**
     * Clears the prompt flag in three places: the checkbox, the static field and the default
     * preferences. This keeps the stored value in step with the in-memory one.
     */
    private void disablePromptToInstall() {
        keyguardStartupPref.setPromptToInstallBaiduKeyguard(false);
        LauncherPreferenceHelper.promptToInstallBaiduKeyguard = false;
        LauncherPreferenceHelper.setBooleanToDefaultPref(this, "prompt_to_install_baidu_keyguard",
                false);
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
        exActionBar.setTextValue(getResources().getString(R.string.preference_baidu_keyguard));
        RelativeLayout layoutaction = (RelativeLayout) this.findViewById(R.id.layout_actionbar);
        layoutaction.setBackgroundDrawable(null);

        addPreferencesFromResource(R.xml.baidu_keyguard_preference);
        // The cast needs keyguard_startup to be declared as a NewHintCheckboxPreference in the
        // XML, otherwise it throws ClassCastException.
        keyguardStartupPref = (NewHintCheckboxPreference) findPreference("keyguard_startup");
        keyguardStartupPref.setOnPreferenceClickListener(this);
        keyguardStartupPref.setPromptToInstallBaiduKeyguard(LauncherPreferenceHelper.promptToInstallBaiduKeyguard);

        keyguardSetPref = findPreference("keyguard_set");
        keyguardSetPref.setOnPreferenceClickListener(this);

        BaiduKeyguardManager.getInstance().registerReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaiduKeyguardManager.getInstance().unRegisterReceiver();
        // Drops the listener set in onResume so fetch callbacks no longer reach this finished
        // page.
        BaiduKeyguardManager.getInstance().setKeyguardStateListener(null);
    }

    @Override
    public void onKeyguardStateFetched() {
        // Clears the manager's mIsQuerying flag before the preferences are refreshed.
        BaiduKeyguardManager.getInstance().mIsQuerying = false;
        refreshKeyguardState();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("keyguard_startup".equals(key)) {
            if (LauncherPreferenceHelper.promptToInstallBaiduKeyguard) {
                disablePromptToInstall();
                keyguardStartupPref.setNewHintVisible(false);
            }
            // Order matters here. The startup state is updated first, so the settings entry is
            // enabled from the new value before installBaiduKeyguard runs.
            BaiduKeyguardManager.getInstance().updateKeyguardStartupState();
            keyguardSetPref.setEnabled(BaiduKeyguardManager.getInstance().mIsKeyguardStartup);
            BaiduKeyguardManager.getInstance().installBaiduKeyguard(this);
        } else if ("keyguard_set".equals(key)) {
            Intent intent = new Intent();
            intent.setClassName("com.baidu.android.keyguard",
                    "com.baidu.android.keyguard.KeyguardSettingActivity");
            // startActivity throws ActivityNotFoundException when that package is not installed;
            // the catch logs it and the page stays open.
            try {
                startActivity(intent);
                overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);
            } catch (Exception e) {
                Log.e(logTag, "cannot start KeyguardSettingActivity");
            }
        }
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (keyguardStartupPref != null) {
            keyguardStartupPref.setNewHintVisible(LauncherPreferenceHelper.promptToInstallBaiduKeyguard);
        }
        refreshKeyguardState();
        // Set after the refresh so that later fetches from the manager refresh the page again
        // while it is in front.
        BaiduKeyguardManager.getInstance().setKeyguardStateListener(this);
    }
}
