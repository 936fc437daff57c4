/*
 * Describes one FreeHome template by its display name, preview, background name and the name of
 * the XML resource listing its items, and resolves a background name to an image. A background
 * name is first looked up as a drawable resource in the app package, and only if none exists is a
 * PNG named after it in the templates_bg folder of the app's files directory used. Instances are
 * Parcelable and write templateID followed by the four strings, so the TemplateCreator behind
 * CREATOR must read them back in that order.
 */
package com.calvilor.launcher.ui.widget.baidu.freehome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calvilor.launcher.utils.LogEx;

import java.io.File;

public class FreeHomeTemplate implements Parcelable {

    public String name;

    public String preview;

    public String background;

    public String items_ref;

    public int templateID;

    /**
     * Returns null when templateBg is null, when neither a drawable nor the file exists, or when
     * loading fails. Exceptions and OutOfMemoryError are caught and logged, so a bad background
     * yields null instead of ending the caller. For example, "bg_blue" with no drawable of that
     * name loads templates_bg/bg_blue.png under the files directory.
     */
    public static Drawable getBgRes(Context context, String templateBg) {
        Drawable bmp = null;
        if (templateBg != null) {
            int resourceID = context.getResources().getIdentifier(templateBg, "drawable",
                    context.getPackageName());
            try {
                if (resourceID > 0) {
                    bmp = context.getResources().getDrawable(resourceID);

                } else {
                    File bgResFile = getBgResFile(context, templateBg);
                    if (bgResFile != null && bgResFile.exists() && bgResFile.isFile()) {
                        bmp = Drawable.createFromPath(bgResFile.getPath());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oome) {
                LogEx.e("FreeHomeTemplate", "OutOfMemoryError happens in getBgRes:", oome);
            }
        }

        return bmp;
    }

    /**
     * Only builds the path; whether the file exists is checked by the callers.
     */
    public static File getBgResFile(Context context, String templateBg) {
        if (templateBg == null) {
            return null;
        }
        String bgResPath = context.getFilesDir().getPath() + File.separator
                + "templates_bg" + File.separator + templateBg + ".png";
        File tmp = new File(bgResPath);
        return tmp;
    }

    /**
     * Follows the same lookup order as getBgRes but only checks that the resource or file exists,
     * without decoding any image.
     */
    public boolean isBgResAvailable(Context context) {
        boolean ret = false;
        if (background != null) {
            int resourceID = context.getResources().getIdentifier(background, "drawable",
                    context.getPackageName());
            if (resourceID <= 0) {
                File tmp = getBgResFile(context, background);
                if (tmp != null && tmp.exists() && tmp.isFile()) {
                    ret = true;
                }
            } else {
                ret = true;
            }
        }
        Log.d("FreeHomeTemplate", "isBgResAvailable:background =" + background + " ret=" + ret);
        return ret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(templateID);
        dest.writeString(name);
        dest.writeString(preview);
        dest.writeString(background);
        dest.writeString(items_ref);
    }

    public static final Parcelable.Creator CREATOR = new TemplateCreator();
}
