/*
 * Holds the preview images and content list of one online theme, built from a server JSON object
 * and passed between components as a Parcelable. create reads the theme URL and keeps only the
 * preview file names that Utils.isIncludeNotLauncher rejects, building a title list and a matching
 * URL list from them. JSONParser reaches create when a response carries a url key. CREATOR and
 * writeToParcel must keep the same field order.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.calvilor.launcher.thememanager.network.JSONParser;
import com.calvilor.launcher.thememanager.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeOnlinePreviewList extends AbsDataItem implements Parcelable {
    public static final String TAG = "ThemePreviewInfo";

    public static final Parcelable.Creator<ThemeOnlinePreviewList> CREATOR = new Parcelable.Creator<ThemeOnlinePreviewList>() {
        public ThemeOnlinePreviewList createFromParcel(Parcel parcel) {
            // Reads the four fields back in exactly the order writeToParcel writes them;
            // reordering either side alone would load each list into the wrong field.
            return new ThemeOnlinePreviewList(parcel.readString(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.createStringArrayList());
        }

        public ThemeOnlinePreviewList[] newArray(int size) {
            return new ThemeOnlinePreviewList[size];
        }
    };

    /**
     * Preview file names kept by create; index i here matches index i in previewUrls, because both
     * lists are appended in the same branch.
     */
    private final ArrayList previewTitles;
    private final ArrayList previewUrls;
    private final ArrayList themeContents;
    private final String themeTitle;

    private ThemeOnlinePreviewList(String str, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3) {
        this.themeTitle = str;
        this.previewTitles = arrayList;
        this.previewUrls = arrayList2;
        this.themeContents = arrayList3;
    }

    /**
     * Throws if "url", "pics" or "contents" is missing or has the wrong JSON type; the exception
     * is printed and then rethrown, so the caller decides what to do. A non-string array element
     * fails the String cast with a ClassCastException, which is not caught here.
     */
    public static ThemeOnlinePreviewList create(JSONObject jSONObject) throws JSONException {
        try {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            // The theme title is this slash-prefixed URL, not a separate field, so getThemeTitle
            // returns "/t1" when "url" is "t1".
            String str = "/" + jSONObject.getString(JSONParser.JSONKey_Theme_Url);
            Log.i(TAG, "url is : " + str);
            JSONArray jSONArray = jSONObject.getJSONArray(JSONParser.JSONKey_Theme_Preview);
            JSONArray jSONArray2 = jSONObject.getJSONArray(JSONParser.JSONKey_Theme_Contents);
            for (int i = 0; i < jSONArray.length(); i++) {
                String str2 = (String) jSONArray.get(i);
                if (!Utils.isIncludeNotLauncher(str2)) {
                    Log.i(TAG, "title is : " + str + "/" + str2);
                    arrayList.add(str2);
                    // Builds the preview path from the prefixed URL and the file name, so "/t1"
                    // and "a.png" give "/t1/a.png".
                    arrayList2.add(str + "/" + str2);
                }
            }
            for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                String str3 = (String) jSONArray2.get(i2);
                Log.i(TAG, "content is : " + str3);
                arrayList3.add(str3);
            }
            return new ThemeOnlinePreviewList(str, arrayList, arrayList2, arrayList3);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public int describeContents() {
        return 0;
    }

    public ArrayList getPreviewUrl() {
        return this.previewUrls;
    }

    public ArrayList getThemeContents() {
        return this.themeContents;
    }

    public String getThemeTitle() {
        return this.themeTitle;
    }

    /**
     * Prints only the title and the preview titles; the preview URLs and contents are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{ ThemePreviewInfo: \n");
        sb.append("mPreviewUrl " + this.themeTitle + "\n");
        for (int i = 0; i < this.previewTitles.size(); i++) {
            sb.append("mPreviewTitle is <" + i + "> is " + ((String) this.previewTitles.get(i)) + "\n");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * The title is written, then the preview titles, preview URLs and contents as string lists.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.themeTitle);
        parcel.writeStringList(this.previewTitles);
        parcel.writeStringList(this.previewUrls);
        parcel.writeStringList(this.themeContents);
    }
}
