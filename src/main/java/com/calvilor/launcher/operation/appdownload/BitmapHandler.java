/*
 * Delivers loaded bitmaps to the ImageViews waiting for them. It reads the BitmapHolder that
 * BitmapLoadTask posts, and it runs on this handler's thread.
 */
package com.calvilor.launcher.operation.appdownload;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.util.Iterator;
import java.util.LinkedList;

/***
 * handle the message and deal with the incoming message;
 */
final class BitmapHandler extends Handler {
    final BitmapManager mManager;
    
    BitmapHandler(BitmapManager manager) {
        mManager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(msg.obj!=null)
        {
            BitmapHolder holder =  (BitmapHolder)msg.obj;
            
            // A null bitmap leaves the URL's waiting list in pendingViews untouched. Otherwise
            // every non-null view in that list gets the bitmap, and the URL's entry is then
            // removed.
            if(holder.mBitmap!=null) {
            LinkedList iv_group = (LinkedList)mManager. pendingViews.get(holder.mUrl);
            if(iv_group!=null) {
                Iterator it = iv_group.iterator();
                while(it.hasNext()) {
                    ImageView iv = (ImageView)it.next();
                    if(iv!=null) {
                        iv.setImageBitmap(holder.mBitmap);
                    }
                }
            }
            mManager.pendingViews.remove(holder.mUrl);
            }
        }
        
    }
}
