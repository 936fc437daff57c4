/*
 * Draws the preset widget's icon from the HomeBaiduWidgetInfo on its parent host's tag and adds an
 * overlay chosen by status. It returns early and leaves the image unchanged when there is no
 * parent, the tag has another type, or there is no icon bitmap.
 */
package com.calvilor.launcher.ui.widget.baidu;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.calvilor.launcher.R;
import com.calvilor.launcher.data.item.HomeBaiduWidgetInfo;
import com.calvilor.launcher.ui.common.TagFastBitmapDrawable;

final class PresetWidgetIconUpdater implements Runnable
{
    final BaiduPresetWidget widget;
    final ImageView imageView;

    PresetWidgetIconUpdater(BaiduPresetWidget widget, ImageView imageView)
    {
        this.widget = widget;
        this.imageView = imageView;
    }

    @Override
    public final void run()
    {
        final View widgetHostView = (View) widget.getParent();
        if (widgetHostView == null)
        {
            return;
        }

        final Object tag = widgetHostView.getTag();
        if (!(tag instanceof HomeBaiduWidgetInfo))
        {
            return;
        }

        final HomeBaiduWidgetInfo info = (HomeBaiduWidgetInfo) tag;
        if (info.iconBitmap == null)
        {
            return;
        }
        
        // 根据状态选择图标上的覆盖图
        int resId = -1;
        switch (info.status)
        {
        case 0:
        case 1:
        case 2:
            resId =
                    R.drawable.n_business_textoverlay_reloading;
            break;
        case 3:
            resId =
                    R.drawable.n_business_textoverlay_loading;
            break;
        }

        // Resource ids are positive, so this separates a chosen overlay from the -1 default. The
        // overlay's bitmap is passed together with the icon to TagFastBitmapDrawable.
        if (resId > 0)
        {
            BitmapDrawable drawable =
                (BitmapDrawable) widget.getResources().getDrawable(resId);
            imageView.setImageDrawable(new TagFastBitmapDrawable(drawable.getBitmap(),
                    info.iconBitmap));
        }
        else
        {
            imageView.setImageDrawable(new TagFastBitmapDrawable(
                    info.iconBitmap));
        }
    }
}
