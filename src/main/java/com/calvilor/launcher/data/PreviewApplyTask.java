/*
 * Finishes a preview load on the view's thread, where the loader posts it. It caches the bitmap
 * under the loader's object and shows it in the view, then clears the loader's object and view
 * reference.
 */
package com.calvilor.launcher.data;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvilor.launcher.ui.common.FastBitmapDrawable;

final class PreviewApplyTask implements Runnable {
    final Bitmap bitmap;
    final ImageView view;
    final PreviewLoader loader;

    PreviewApplyTask(PreviewLoader loader, Bitmap bitmap, ImageView view) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.view = view;
    }

    @Override
    public final void run() {
        // A null bitmap leaves the view and cache unchanged, but the loader is still reset.
        if(this.bitmap != null) {
            // Keyed by the loader's object, so this must run before that field is nulled below.
            this.loader.cache.previewCache.put(this.loader.object, this.bitmap);
            this.view.setImageDrawable(new FastBitmapDrawable(this.bitmap));
        }
        this.loader.object = null;
        this.loader.viewRef.clear();
    }
}
