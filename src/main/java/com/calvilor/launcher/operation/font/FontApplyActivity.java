/*
 * Confirmation dialog for one font. It reads an AppDownloadItem from the font-item extra and shows
 * its name in the message. OK goes to ApplyFontDialogListener with that item, and Cancel goes to
 * CancelDialogListener.
 */
package com.calvilor.launcher.operation.font;

import android.content.DialogInterface;
import android.os.Bundle;

import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.ui.common.AlertActivity;

public class FontApplyActivity extends AlertActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; without it item is null and the getAppName call below throws.
        final AppDownloadItem item = (AppDownloadItem) getIntent().getSerializableExtra("font-item");
        mAlert.setTitle(getString(R.string.font_apply_title));
        mAlert.setMessage(getString(R.string.font_apply_msg, item.getAppName()));
        mAlert.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok),
                new ApplyFontDialogListener(this, item), null);
        mAlert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new CancelDialogListener(this), null);
        setupAlert();
    }
}
