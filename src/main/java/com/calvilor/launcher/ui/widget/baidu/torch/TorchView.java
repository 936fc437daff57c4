/*
 * Launcher widget view that lights the camera flash as a torch when tapped. The open Camera and
 * the on/off flag are static, so every TorchView instance and TorchCloseTask share one camera and
 * one state. A tap while off opens the camera, binds it to the preview surface, sets torch mode,
 * starts preview and broadcasts the new state. A tap while on posts a TorchCloseTask. When the
 * last instance detaches, a lit torch is shut down.
 */
package com.calvilor.launcher.ui.widget.baidu.torch;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ubc.UBC;
import com.calvilor.launcher.ui.widget.baidu.IBaiduWidget;

public class TorchView extends FrameLayout implements View.OnClickListener,
		IBaiduWidget {
	private SurfaceView previewSurface;
	private ImageView torchImage;
	/**
	 * Shared by all instances and by TorchCloseTask, which releases the camera through this field.
	 */
	public static Camera mCamera;
	/**
	 * True while the torch is on; because it is static, a newly inflated view shows the matching
	 * image.
	 */
	public static boolean isopent = false;
	/**
	 * Raised on each inflation and lowered on each detach; the camera is shut down only once this
	 * reaches zero or below.
	 */
	private static int attachCount = 0;
	/**
	 * Sent as the "ID" extra so the update broadcast can be matched to this widget.
	 */
	private final static int widgetId = 8;

	public TorchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onWidgetUpdate(Intent intent) {
		intent.getBooleanExtra("open torch", false);
		// The image follows the static flag: torch_close is shown while lit, torch_open while off.
		if (isopent) {
			torchImage.setBackgroundResource(R.drawable.torch_close);
		} else {
			torchImage.setBackgroundResource(R.drawable.torch_open);
		}
	}

	@Override
	public void onClick(View v) {
		if (!isopent) {
			// Flag and image change before the open attempt; both catch blocks roll them back.
			torchImage.setBackgroundResource(R.drawable.torch_close);
			isopent = true;
			try {
				// This throws if another client holds the camera, which leads to the toast and an
				// early return.
				mCamera = Camera.open();
				mCamera.setPreviewDisplay(previewSurface.getHolder());
			} catch (Exception e) {
				if (mCamera != null) {
					mCamera.release();
					mCamera = null;
				}
				// the camera could not be opened, so the torch stays off
				isopent = false;
				torchImage.setBackgroundResource(R.drawable.torch_open);
				Toast.makeText(getContext(),
						R.string.widget_baidu_torch_is_use, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			try {
				// Torch mode takes effect only after setParameters and startPreview; on failure
				// the camera is released so it is not left held.
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(parameters);
				mCamera.startPreview();
				// Reported only after the torch has actually started.
				UBC.reportBaiduWidgetTorch(getContext());
			} catch (Exception e) {
				mCamera.release();
				mCamera = null;
				isopent = false;
				torchImage.setBackgroundResource(R.drawable.torch_open);
				Toast.makeText(getContext(),
						R.string.widget_baidu_torch_is_use, Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} else {
			torchImage.setBackgroundResource(R.drawable.torch_open);
			isopent = false;
			// The release runs later from the view's message queue instead of inside this click.
			this.post(new TorchCloseTask(this));
		}
		// Both early returns skip this line, so a failed open is never broadcast.
		sendTorchStatesChange(getContext(), isopent);
	}

	@Override
	protected void onDetachedFromWindow() {
		attachCount--;
		// Only the last instance to detach releases the camera; earlier detaches leave a torch
		// that a sibling lit still on.
		if (attachCount <= 0) {
			if (isopent) {
				mCamera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.stopPreview();
				mCamera.release();
				isopent = false;
				sendTorchStatesChange(getContext(), isopent);
			}
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		previewSurface = ((SurfaceView) findViewById(R.id.torch_view));
		// Push-buffer surfaces are the type older Android versions require for camera preview.
		previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		torchImage = ((ImageView) findViewById(R.id.torchImage));
		if (isopent) {
			torchImage.setBackgroundResource(R.drawable.torch_close);
		} else {
			torchImage.setBackgroundResource(R.drawable.torch_open);
		}
		setOnClickListener(this);
		attachCount++;
		super.onFinishInflate();
	}

	/**
	 * Uses the same "open torch" key that onWidgetUpdate reads.
	 */
	public static void sendTorchStatesChange(Context context, boolean isopen) {
		Intent intent = new Intent("com.calvilor.launcher.action.UPDATE_WIDGET");
		intent.putExtra("open torch", isopen);
		intent.putExtra("ID", widgetId);
		context.sendBroadcast(intent);
	}

	@Override
	public void enterEditMode() {
	}

	@Override
	public void exitEidtMode() {
	}

	@Override
	public void onWidgetDestory() {
	}

	@Override
	public void onWidgetAdd(HomeBaiduWidgetInfo baiduWidgetInfo, Intent intent) {
	}

	@Override
	public void onWidgetBind(HomeBaiduWidgetInfo baiduWidgetInfo) {
	}

	@Override
	public void onWidgetRemove(HomeBaiduWidgetInfo baiduWidgetInfo,
			boolean remove) {
	}

}
