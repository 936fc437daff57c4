/*
 * Builds a widget preview bitmap and hands it to PreviewApplyTask through the view's post. The
 * view is held only weakly. Its tag is checked against the object before the costly generation and
 * again after it, so a view that has since been collected or re-tagged gets nothing.
 */
package com.calvilor.launcher.data;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calvilor.launcher.data.item.ListWidgetInfo;
import com.calvilor.launcher.ui.widget.system.AppWidgetResizeFrame;

import java.lang.ref.WeakReference;

final class PreviewLoader implements Runnable {
    /**
     * Also serves as the preview cache key; PreviewApplyTask sets it to null once done.
     */
    Object object;
    WeakReference viewRef;
    final WidgetPreviewCache cache;

    public PreviewLoader(WidgetPreviewCache cache, ImageView view, Object object) {
        this.cache = cache;
        this.object = object;
        this.viewRef = new WeakReference(view);
    }

    @Override
    public final void run() {
        ImageView view = (ImageView)this.viewRef.get();
        // Only load if the view is still showing this item
        if((view == null ? null : view.getTag()) == this.object) {
            Bitmap bitmap = null;
            // Only these two kinds of object are drawn; any other leaves the bitmap null, which
            // PreviewApplyTask then skips.
            if(this.object instanceof ListWidgetInfo) {
                int spanX = ((ListWidgetInfo)this.object).spanX;
                bitmap = WidgetPreviewCache.generateListWidgetPreview(this.cache, ((ListWidgetInfo)this.object).previewImage, spanX, ((ListWidgetInfo)this.object).spanY, -1);
            }
            else if(this.object instanceof AppWidgetProviderInfo) {
                // Spans are computed from the provider info, whereas list widgets carry spanX and
                // spanY directly.
                int[] spans = AppWidgetResizeFrame.getSpanForWidget(this.cache.context, ((AppWidgetProviderInfo)this.object));
                bitmap = WidgetPreviewCache.generateAppWidgetPreview(this.cache, ((AppWidgetProviderInfo)this.object).provider, ((AppWidgetProviderInfo)this.object).previewImage, ((AppWidgetProviderInfo)this.object).icon, spans[0], spans[1], -1);
            }
            // Read again after generation, since the view may have been collected or re-tagged
            // meanwhile. In that case the bitmap is dropped and the loader's fields are not
            // cleared.
            ImageView currentView = (ImageView)this.viewRef.get();
            if(currentView != null && currentView.getTag() == this.object) {
                currentView.post(new PreviewApplyTask(this, bitmap, currentView));
            }
        }
    }
}
