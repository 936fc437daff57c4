/*
 * Activity that shows the user agreement from a bundled HTML asset in a WebView, under a custom
 * title bar set up with an icon, a back icon, white text and the agreement title. Leaving with
 * Back plays the same exit animation pair the appearance settings screen uses.
 */
package com.calvilor.launcher.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;

public class UserAgreement extends Activity {

    public static final String TAG = "UserAgreement";

    private final String agreementUrl = "file:///android_asset/user_agreement.html";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super, so the exit transition replaces the default one for this
        // finish.
        overridePendingTransition(R.anim.exit_left_in, R.anim.exit_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView, and its layout is
        // installed only after the content is set.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.user_agreement);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.customize_action_bar);
        ExActionBar actionBar = (ExActionBar) findViewById(R.id.actionbar);
        actionBar.setActionBarIcon(getResources().getDrawable(
                R.drawable.actionbar_app_icon));
        actionBar.setOperationBar(ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setBackIcon(getResources().getDrawable(
                R.drawable.actionbar_back_icon));
        actionBar.setTextColor(getResources().getColor(
                R.color.white));
        actionBar.setTextValue(getResources().getString(
                R.string.preference_user_agreement));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content);
        layout.setBackgroundResource(R.drawable.settings_background);

        WebView webView = (WebView) findViewById(R.id.webview);
        // The asset path is fixed, so this loads the same local page on every creation.
        webView.loadUrl(agreementUrl);
    }
}
