/*
 * Loads one scaled bitmap on whichever thread runs this task, using the view only for its Context.
 * It then posts the filled BitmapHolder to the manager's handler, so BitmapHandler sets it on the
 * waiting views on that handler's thread.
 */
package com.calvilor.launcher.operation.appdownload;

import android.os.Message;
import android.widget.ImageView;

/***
 * a runnable class which will convert a url to a bitmap object;
 */
final class BitmapLoadTask implements Runnable {
    final BitmapManager mManager;
    final BitmapHolder mHolder;
    final String mUrl;
    final ImageView mView;
    final int mWidth;
    final int mHeight;
    
    BitmapLoadTask(BitmapManager manager, BitmapHolder holder, String partPath,
            ImageView iv, int width, int height) {
        mManager = manager;
        mHolder = holder;
        mUrl = partPath;
        mView = iv;
        mWidth = width;
        mHeight = height;
    }

    @Override
    public final void run() {
        // Message.obtain takes a message from the system pool instead of allocating one.
        Message result = Message.obtain();
        mHolder.mBitmap = mManager.fetchScaledBitmap(mUrl, mView
                .getContext(), mWidth, mHeight);
        result.obj = mHolder;
        mManager.handler.sendMessage(result);
    }
}
