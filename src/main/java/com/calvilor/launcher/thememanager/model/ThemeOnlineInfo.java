/*
 * Immutable description of one downloadable theme, built from server JSON by create() and passed
 * between Android components as a Parcelable. create() requires tid, title, md5, dldnum, pkg_url
 * and cover_url, and defaults the other keys to an empty string or 0 when absent. writeToParcel
 * and the Parcel constructor must handle the fourteen fields in the same order and types, and
 * CREATOR comes from ThemeOnlineInfoCreator. The URL getters prefix NetworkUtil.getServerUrl()
 * onto stored or derived paths.
 */
package com.calvilor.launcher.thememanager.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvilor.launcher.thememanager.network.NetworkUtil;
import com.calvilor.launcher.thememanager.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeOnlineInfo extends AbsDataItem implements
		Parcelable {

	public static String BUNDLE_KEY = "Bundle_Key_ThemeItemInfo";

	public static final Parcelable.Creator<ThemeOnlineInfo> CREATOR = new ThemeOnlineInfoCreator();
    public static final String TAG = "ThemeItemInfo";
    public final int mThemeId;
    private final String title;
    private final String md5;
    private final int downNum;
    private final String url;
    private final String iconUrl;
    private final String version;
    private final String uiVersion;
    private final String author;
    private final String fileName;
    private final int size;
    private final String userId;
    private final String upDate;
    private final String tel;

    public static int NOT_PAYED = 0;
    public static int APP_IS_PAYED = 1;
    public static int ACCOUNT_MONTHLY_PAYED = 2;


    private ThemeOnlineInfo(int id, String title, String md5, int downNum, String url,
                            String iconUrl, String version, String uiVersion, String author,
                            String fileName, int size,String userId,String upDate,String tel) {
        this.mThemeId = id;
        this.title = title;
        this.md5 = md5;
        this.downNum = downNum;
        this.url = url;
        this.iconUrl = iconUrl;
        this.version = version;
        this.uiVersion = uiVersion;
        this.author = author;
        this.fileName = fileName;
        this.size = size;
        this.userId = userId;
        this.upDate = upDate;
        this.tel = tel;
    }

    /**
     * Reads in exactly writeToParcel's order: int, two strings, int, six strings, int, three
     * strings. A new field must be added at the same position in both places.
     */
    private ThemeOnlineInfo(Parcel in) {
        this.mThemeId = in.readInt();
        this.title = in.readString();
        this.md5 = in.readString();
        this.downNum = in.readInt();
        this.url = in.readString();
        this.iconUrl = in.readString();
        this.version = in.readString();
        this.uiVersion = in.readString();

        this.author = in.readString();
        this.fileName = in.readString();
        this.size = in.readInt();
        this.userId = in.readString();
        this.upDate = in.readString();
        this.tel = in.readString();
    }

    /**
     * Delegates to the private Parcel constructor; the byte argument is ignored and only sets this
     * signature apart.
     */
    ThemeOnlineInfo(Parcel in, byte unused) {
        this(in);
    }

    /**
     * Required keys use getInt or getString, which throw JSONException when missing or not
     * convertible; the exception is printed and rethrown. Only title, version and uiVersion go
     * through Utils.checkIllegalOnItem. For example, an object without "size" yields size 0.
     */
    public static ThemeOnlineInfo create(JSONObject jsonObject) throws JSONException {

        try {
            int id = jsonObject.getInt("tid");
            String title = Utils.checkIllegalOnItem(jsonObject.getString("title"));
            String md5 = jsonObject.getString("md5");
            int downNum = jsonObject.getInt("dldnum");
            String url = jsonObject.getString("pkg_url");
            String iconUrl = jsonObject.getString("cover_url");
            String version = "";
            if (jsonObject.has("version")) {
                version = Utils.checkIllegalOnItem(jsonObject.getString("version"));
            }
            String uiVersion = "";
            if (jsonObject.has("uiversion")) {
                uiVersion = Utils.checkIllegalOnItem(jsonObject.getString("uiversion"));
            }
            String author = "";
            if (jsonObject.has("author")) {
                author = jsonObject.getString("author");
            }
            String fileName = "";
            if (jsonObject.has("filename")) {
                fileName = jsonObject.getString("filename");
            }
            int size = 0;
            if (jsonObject.has("size")) {
                size = jsonObject.getInt("size");
            }
            String userId = "";
            if (jsonObject.has("userid")) {
                userId = jsonObject.getString("userid");
            }
            String upDate = "";
            if (jsonObject.has("updtime")) {
                upDate = jsonObject.getString("updtime");
            }
            String tel = "";
            if (jsonObject.has("tel")) {
                tel = jsonObject.getString("tel");
            }
            return new ThemeOnlineInfo(id,title,md5,downNum,url,iconUrl,version,uiVersion,author,fileName,size,userId,upDate,tel);
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 0: no file descriptors are written.
     */
    public int describeContents() {
		return 0;
	}

	public String getAuthor() {
		return author;
	}

	public int getDownNum() {
		return downNum;
	}

	public String getFileName() {
		return fileName;
	}

    public String getTel() {
        return tel;
    }

    /**
     * Built from the server URL and the theme id, not from the stored cover_url; for id 42 it ends
     * in "/small/42/240/400/cover".
     */
    public String getThemeIconUrl() {
		return NetworkUtil.getServerUrl() + "/small/" + this.mThemeId + "/240/400/cover";
	}

	public int getThemeId() {
		return this.mThemeId;
	}

	public String getThemeMd5() {
		return md5;
	}

    public int getThemeSize() {
        return size;
    }

	public String getThemeTitle() {
		return title;
	}

	/**
	 * Joins the server URL and the stored pkg_url with a slash, so a pkg_url of "t/1.zip" gives
	 * the server URL plus "/t/1.zip".
	 */
	public String getThemeUrl() {
		return NetworkUtil.getServerUrl() + "/" + this.url;
	}

	/**
	 * Returns the same id as getThemeId.
	 */
	public int getThemeUrlId() {
		return this.mThemeId;
	}

	public String getThemeVersion() {
		return version;
	}

	public String getUiVersion() {
		return uiVersion;
	}

    public String getUpDate() {
        return upDate;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Multi-line debug text covering the id through the author; fileName, size, userId, upDate and
     * tel are left out.
     */
    public String toString() {
        return new StringBuilder().append("{ ThemeItemInfo: ").append("\n").append("mThemeId      ")
                .append(this.mThemeId).append("\n").append("mThemeTitle   ").append(this.title).append("\n")
                .append("mThemeMd5     ").append(this.md5).append("\n").append("mDownNum      ")
                .append(this.downNum).append("\n").append("mThemeUrl     ").append(this.url).append("\n")
                .append("mThemeIconUrl ").append(this.iconUrl).append("\n").append("mVersion      ")
                .append(this.version).append("\n").append("mUiVersion    ").append(this.uiVersion).append("\n")
                .append("mAuthor       ").append(this.author).append("\n").append("}").toString();
    }

    /**
     * This field order is the format the Parcel constructor reads back; flags are not consulted.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mThemeId);
        dest.writeString(this.title);
        dest.writeString(this.md5);
        dest.writeInt(this.downNum);
        dest.writeString(this.url);
        dest.writeString(this.iconUrl);
        dest.writeString(this.version);
        dest.writeString(this.uiVersion);
        dest.writeString(this.author);
        dest.writeString(this.fileName);
        dest.writeInt(this.size);
        dest.writeString(this.userId);
        dest.writeString(this.upDate);
        dest.writeString(this.tel);
    }
}
