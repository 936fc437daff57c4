/*
 * Runnable that turns the shared TorchView camera's torch off: it sets the flash mode to off,
 * stops preview, then releases the camera.
 */
package com.calvilor.launcher.ui.widget.baidu.torch;

import android.hardware.Camera;

final class TorchCloseTask implements Runnable {
    final TorchView torchView;

    TorchCloseTask(TorchView clsTorch) {
        this.torchView = clsTorch;
    }

    @Override
    public final void run() {
        TorchView.mCamera.getParameters().setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        TorchView.mCamera.stopPreview();
        TorchView.mCamera.release();
    }
}
