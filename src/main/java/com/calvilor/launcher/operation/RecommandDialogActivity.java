/*
 * Shows a recommendation dialog for one AppDownloadItem passed in the intent, with its name, HTML
 * description, locally cached icon and an optional never-show checkbox. DialogDownloadListener and
 * DialogCancelListener handle the buttons through the package-private downloadItem and context
 * fields. Showing, cancelling and opting out are each reported through UBC.
 */
package com.calvilor.launcher.operation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.app.AlertActivity;
import com.calvilor.launcher.R;
import com.calvilor.launcher.operation.appdownload.AppDownloadItem;
import com.calvilor.launcher.operation.appdownload.BitmapManager;
import com.calvilor.launcher.operation.utils.SharedPreferencesUtils;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.utils.LogEx;

public class RecommandDialogActivity extends AlertActivity {

	public static final String CANCEL = "cancel";//$NON-NLS-1$
	public static final String OK = "ok";//$NON-NLS-1$
	public static final String TITLE = "title";//$NON-NLS-1$
	public static final String MESSAGE = "message";//$NON-NLS-1$
	AppDownloadItem downloadItem = null;

	Context context = null; 
	private TextView titleView = null;
	private TextView descView;
	private TextView cancelButton;
	private TextView okButton;
	private ImageView iconView;
	private CheckBox neverShowCheckBox;
	private BitmapManager bitmapManager;
	
	private boolean showNever;
	@Override
	public void onBackPressed() {
		// Back counts as a cancel and is reported the same way as the cancel button.
		UBC.reportOperationDialogCancel(context,downloadItem);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getApplicationContext();
		// The checkbox is shown unless the caller passes show_never as false.
		showNever = getIntent().getBooleanExtra("show_never", true);
		
		downloadItem = (AppDownloadItem) getIntent().getSerializableExtra("app_download_item");
		
		// Without an item the activity finishes early. Android then skips onStart and calls
		// onDestroy, where the null checkbox keeps downloadItem from being read.
		if (downloadItem == null) {
			finish();
			return;
		}	
		LogEx.i("RecommandDialogActivity", "url = "+downloadItem.getRequestUrl());
		LogEx.i("RecommandDialogActivity", "url = "+downloadItem.getFilePath());
		
		Window window = getWindow();
		// Clearing the dim flag leaves the content behind the dialog undimmed.
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.recommand_dialog);
		bitmapManager = BitmapManager.getInstance(getApplicationContext());
		descView = (TextView)findViewById(R.id.desc_tv);
		descView.setMovementMethod(ScrollingMovementMethod.getInstance());
		titleView = (TextView) findViewById(R.id.alert_title);
		titleView.setText(downloadItem.getAppName());
		cancelButton = (TextView) findViewById(R.id.cancel_btn);
		okButton = (TextView) findViewById(R.id.ok_btn);
		iconView = (ImageView)findViewById(R.id.icon);
		neverShowCheckBox = (CheckBox)findViewById(R.id.never_checkbox);
		if (!showNever) {
			neverShowCheckBox.setVisibility(View.GONE);
		}
		// Only a locally stored bitmap is used, so the icon is hidden when that file is absent.
		Bitmap bitmap = bitmapManager.getLocalFileBitmap(downloadItem.getAppIconUrl());
		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
		
	}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// This runs on every exit path, so a checked box records the yyid whichever button, or
			// back, closed the dialog.
			if (neverShowCheckBox != null && neverShowCheckBox.isChecked()) {
				SharedPreferencesUtils.addNeverRequest(this, downloadItem.getYyid());
				UBC.reportOperationNever(context, downloadItem);
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Texts, listeners and the show report are set in onStart, so each return to the
			// foreground reports another show.
			descView.setText(Html.fromHtml(downloadItem.getDec()));
			okButton.setText(getString(R.string.dialog_btn_ok));
			cancelButton.setText(getString(R.string.dialog_btn_cancel));
			cancelButton.setOnClickListener(new DialogCancelListener(this));
			okButton.setOnClickListener(new DialogDownloadListener(this));
			UBC.reportOperationtDialogShow(this,downloadItem.getYyid());
		}

}
