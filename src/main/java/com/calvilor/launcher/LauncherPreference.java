/*
 * Settings screen built from the preference_setting XML that acts on clicks for three keys. update
 * starts an update check; exit drops this app's default-activity choices and asks Launcher to
 * exit; about_launcher opens the about screen. The preference change listeners do nothing with
 * changes.
 */
package com.calvilor.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.calvilor.launcher.update.UpdateManager;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

import java.util.prefs.PreferenceChangeEvent;
import java.util.prefs.PreferenceChangeListener;

public class LauncherPreference extends PreferenceActivity implements
Preference.OnPreferenceChangeListener, PreferenceChangeListener,
Preference.OnPreferenceClickListener {
	
	public void exitApplication(){
    	// Finishes this screen, then starts Launcher with an exit extra set to true for it to
    	// handle.
    	finish();
    	Intent intent = new Intent(this, Launcher.class);
    	intent.putExtra("exit", true);
    	startActivity(intent);
    }
    private SharedPreferences defaultPrefs;

    private Preference updatePreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		addPreferencesFromResource(R.xml.preference_setting);

		updatePreference = findPreference("update");
		updatePreference.setOnPreferenceClickListener(this);

		findPreference("exit").setOnPreferenceClickListener(this);
		findPreference("about_launcher")
				.setOnPreferenceClickListener(this);

		// Shows the installed version name under the update entry.
		findPreference("update")
				.setSummary(PhoneInfoStateManager.getVersionName(this));
	}

    @Override
    public void preferenceChange(PreferenceChangeEvent evt) {

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final String key = preference.getKey();
        if ("update".equals(key)) {
            Log.i("devuser", "onPreferenceClick--->KEY_UPDATE");
            UpdateManager
                    .getInastance(getApplicationContext())
                    .checkUpdate(1);
        }
        else if("exit".equals(key)){
        	// Clears any default-app choice recorded for this package, such as being the home
        	// screen, before leaving.
        	getPackageManager().clearPackagePreferredActivities(getPackageName()); 
        	exitApplication();
        }
        
        else if ("about_launcher".equals(key)) {
            startActivity(new Intent(this, AboutBaiduLauncher.class));
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        }

        // Returning true marks every click as handled, including keys not matched above.
        return true;
    }

}
