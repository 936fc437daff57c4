package com.calvilor.launcher.app;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.calvilor.launcher.R;
import com.calvilor.launcher.thememanager.view.ExActionBar;

/**
 * Shows the bundled user agreement HTML asset in a WebView under a custom action bar.
 */
public class UserAgreement extends Activity {

    public static final String TAG = "UserAgreement";

    private final String agreementUrl = "file:///android_asset/user_agreement.html";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit transition pair used by the appearance settings screen.
        overridePendingTransition(2130968585, 2130968586);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be requested before setContentView, or the custom title feature cannot be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(2130903155);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                2130903055);
        ExActionBar actionBar = (ExActionBar) findViewById(R.id.actionbar);
        actionBar.setActionBarIcon(getResources().getDrawable(
                2130837803));
        actionBar.setOperationBar(ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setBackIcon(getResources().getDrawable(
                2130837800));
        actionBar.setTextColor(getResources().getColor(
                2131296271));
        actionBar.setTextValue(getResources().getString(
                2131558530));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.content);
        layout.setBackgroundResource(2130838170);

        WebView webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(agreementUrl);
    }
}
