/*
 * Screen that hosts the font store. It drops the window title, inflates font_activity and sets the
 * title text. The back view's clicks go to FinishClickListener, and the action button is made
 * visible with its clicks going to DownloadManagerClickListener.
 */
package com.calvilor.launcher.operation.font;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calvilor.launcher.R;

public class FontActivity extends FragmentActivity {

    private TextView titleView;
    private Button actionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android does not allow window features to be
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.font_activity);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.font_store);
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        actionButton = (Button) findViewById(R.id.action);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(new DownloadManagerClickListener(this));
    }
}
