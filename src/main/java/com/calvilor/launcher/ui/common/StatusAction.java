package com.calvilor.launcher.ui.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.calvilor.launcher.data.item.BaseItemInfo;

/**
 * Marks a newly installed app that has not been started yet (status 3) with a small dot at the top
 * right of the view, moved by the prompt offsets.
 */
public class StatusAction extends DecorateAction {

    static final int STATUS_NEW_INSTALL = 3;

    private int offsetX;
    private int offsetY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StatusAction() {
        paint.setColor(Color.rgb(0x4c, 0xd9, 0x64));
    }

    @Override
    public void draw(Canvas canvas, ActionTextView view) {
        Object tag = view.getTag();
        if (!(tag instanceof BaseItemInfo) || ((BaseItemInfo) tag).status != STATUS_NEW_INSTALL) {
            return;
        }
        float radius = 4 * view.getResources().getDisplayMetrics().density;
        float cx = view.getScrollX() + view.getWidth() - radius - offsetX;
        float cy = view.getScrollY() + radius + offsetY;
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setNewInstallPromptOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setNewInstallPromptOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }
}
