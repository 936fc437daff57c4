/*
 * Shows the about page as a preference screen under a custom action bar, with the build version
 * filled in as a summary. Clicks on the user agreement and feedback entries open their activities
 * with a slide-in animation. Leaving the page plays the matching slide-out pair.
 */
package com.calvilor.launcher.app;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.feedback.UserFeedBackFragmentActivity;
import com.calvilor.launcher.thememanager.view.ExActionBar;
import com.calvilor.launcher.utils.PhoneInfoStateManager;

public class AboutBaiduLauncher extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and before any content is added, because the window
        // rejects feature requests made after that.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Inflates the custom title layout, which is what makes exactionbar_view and
        // layout_actionbar findable on the next lines. Without it both lookups return null and the
        // calls on them throw.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customize_action_bar);
        ExActionBar exActionBar = (ExActionBar) findViewById(R.id.exactionbar_view);
        exActionBar.setActionBarIcon(getResources().getDrawable(R.drawable.actionbar_app_icon));
        exActionBar.setOperationBar(4);
        exActionBar.setBackIcon(getResources().getDrawable(R.drawable.actionbar_back_icon));
        exActionBar.setBackIcon(getResources().getDrawable(R.drawable.actionbar_back_icon));
        exActionBar.setTextColor(getResources().getColor(R.color.white));
        exActionBar.setTextValue(getResources().getString(R.string.menu_about_launcher_settings));
        RelativeLayout layoutaction = (RelativeLayout) this.findViewById(R.id.layout_actionbar);
        layoutaction.setBackgroundDrawable(null);
        // Loading the XML must come before the findPreference calls below, which return null for
        // keys it does not declare.
        addPreferencesFromResource(R.xml.about_baidulauncher_preference);
        // The feedback and user agreement entries get this page as their click listener.
        Preference pref_user_feedback = findPreference("user_feedback");
        pref_user_feedback.setOnPreferenceClickListener(this);
        findPreference("user_agreement").setOnPreferenceClickListener(this);
        Preference pref_view = findPreference("buildversion");
        // The summary is read from PhoneInfoStateManager once, at creation, and is not refreshed
        // later.
        pref_view.setSummary(PhoneInfoStateManager.getBuildVersion(this));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("user_agreement".equals(key)) {
            startActivity(new Intent(this, UserAgreement.class));
            this.overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);

        } else if ("user_feedback".equals(key)) {
            startActivity(new Intent(this, UserFeedBackFragmentActivity.class));
            this.overridePendingTransition(R.anim.enter_right_in, R.anim.enter_left_out);

        }
        // Every click counts as handled, including keys other than the two above, which do
        // nothing.
        return true;
    }
}
