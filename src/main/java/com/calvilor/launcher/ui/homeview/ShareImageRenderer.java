/*
 * Background thread that composes the checked workspace thumbnails into one tall JPEG on a white
 * ground. The thumbnails are stacked vertically above a logo, an icon and a download badge. The
 * image is written to the share temp directory and a share chooser is opened for it. Thumbnails
 * are rendered one at a time through the manager and recycled at once to limit memory. If the file
 * is missing afterwards, a toast says whether storage is unmounted or sharing failed.
 */
package com.calvilor.launcher.ui.homeview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calvilor.launcher.R;
import com.calvilor.launcher.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareImageRenderer extends Thread {
    final ShareHomeViewManager manager;

    ShareImageRenderer(ShareHomeViewManager shvm, String name) {
        super(name);
        manager = shvm;
    }

    @Override
    public final void run() {
        int leftMargin = 0;
        boolean[] flag = manager.thumbAdapter.getCheckedStates();
        Resources r = manager.context.getResources();
        Drawable drawable = r.getDrawable(R.drawable.share_logo);
        Drawable drawable2 = r.getDrawable(R.drawable.share_icon);
        Drawable drawable3 = r.getDrawable(R.drawable.share_download);
        int logoWidth = 380;
        int logoHeight = 120;
        int footerHeight = 0;
        // Thumbnails are only ever scaled down. When the width exceeds the maximum, the logo
        // shrinks by the same ratio and the width is clamped, while the thumb height stays
        // unscaled. Example: width 800 with max 400 gives ratio 2, a 190x60 logo and a footer
        // adjustment of -60.
        float scaleFactor = (float) manager.thumbWidth / (float) manager.maxThumbWidth;
        if (scaleFactor > 1f) {
            logoWidth = (int) (380f / scaleFactor);
            logoHeight = (int) (120f / scaleFactor);
            footerHeight = logoHeight - 120;
            scaleFactor = 1f;
            manager.thumbWidth = manager.maxThumbWidth;
        }
        // Also written back to the manager; example: ratio 0.75 with thumb height 480 gives 360.
        manager.scaledThumbHeight = (int) (manager.thumbHeight * scaleFactor);
        int thumbBorderHeight = 9;
        int checkedCount = manager.thumbAdapter.getCheckedCount();
        int footerShareHeight = 50;
        int h = (30 + 120) + 15;
        // Width adds a 9 pixel margin on each side. Height is one thumb plus a 9 pixel gap per
        // checked screen, plus a fixed 440 for logo, icon and badge. Example: 2 checked at 360
        // high gives 2*369+440 = 1178.
        Bitmap viewBitmap = Bitmap.createBitmap(manager.thumbWidth + 18,
                footerHeight +
                        (((manager.scaledThumbHeight + thumbBorderHeight) * checkedCount) +
                        h + 165 + 60 + footerShareHeight), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(viewBitmap);
        canvas.save();
        canvas.drawColor(Color.WHITE);
        // Top left margin; each drawn thumb then moves the origin down by its height plus the gap.
        canvas.translate(9, 9);
        for (int i = 0; i < flag.length; i++) {
            if (flag[i]) {
                Bitmap thumb = manager.renderThumb(i, manager.thumbWidth,
                        manager.scaledThumbHeight, scaleFactor);
                canvas.drawBitmap(thumb, 0, 0, null);
                thumb.recycle();
                canvas.translate(0, manager.scaledThumbHeight + thumbBorderHeight);
            }
        }
        canvas.translate(20, 21);
        drawable.setBounds(leftMargin, leftMargin, logoWidth, logoHeight);
        drawable.draw(canvas);
        // The -20 cancels the logo's left inset, leaving the 165 pixel icon 9 pixels right of the
        // horizontal centre.
        canvas.translate(((viewBitmap.getWidth() - 165) / 2) - 20, logoHeight + 15);
        drawable2.setBounds(leftMargin, leftMargin, 165, 165);
        drawable2.draw(canvas);
        // Moves back to the 9 pixel left margin and 225 below the icon's top for the badge.
        canvas.translate(-((viewBitmap.getWidth() - 165) / 2), 225);
        drawable3.setBounds(leftMargin, leftMargin, 160, 50);
        drawable3.draw(canvas);
        canvas.restore();
        File file = new File(StorageUtil.getShareTempFileDir() + manager.fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            viewBitmap.compress(CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycled before sharing since only the file is needed from here on.
        viewBitmap.recycle();
        // A failed write is only logged, so whether the file exists decides between sharing and
        // the error toast.
        if (file.exists()) {
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("image/jpeg");
            String ShareBodyText = manager.context.getString(R.string.share_message);
            shareIntent.putExtra("android.intent.extra.TEXT", ShareBodyText);
            shareIntent.putExtra("sms_body", ShareBodyText);
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("file://" + file.getAbsolutePath()));
            shareIntent.addFlags(1073741824);
            manager.context.startActivity(Intent.createChooser(shareIntent,
                    manager.context.getString(R.string.share)).addFlags(268435456));
        } else {
            // This worker thread has no looper, so the toast is shown from the main thread.
            final int message;
            if (!StorageUtil.IsSdCardMounted()) {
                message = R.string.free_home_no_sdcard;
            } else {
                message = R.string.free_home_share_failed;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    Toast.makeText(manager.context, message, 0).show();
                }
            });
        }
    }
}
