/*
 * Turns a raw JSON response body into page counters and a data list stored on the Response.
 * parseResponse reads the optional total and current-page fields. Then, only when the ret already
 * held in response.mResult is 0, it builds a one-element preview list if a url key exists, and a
 * ThemeOnlineInfo list if a themes array exists for the latest, hottest or match-1 request types.
 * A JSON error marks the response as failed. The key constants are shared with the model classes
 * that read the same objects.
 */
package com.calvilor.launcher.thememanager.network;

import com.calvilor.launcher.thememanager.model.ThemeOnlineInfo;
import com.calvilor.launcher.thememanager.model.ThemeOnlinePreviewList;
import com.calvilor.launcher.thememanager.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Json rsp数据解析
 */
public class JSONParser {

    public static final String JSONKey_AllCount = "all_count";
    public static final String JSONKey_Count = "total";
    public static final String JSONKey_CurPage = "curPage";
    public static final String JSONKey_Data = "data";
    public static final String JSONKey_Result = "themes";

    public static final String JSONKey_Return = "ret";
    public static final String JSONKey_Theme_Author = "author";
    public static final String JSONKey_Theme_Contents = "contents";
    public static final String JSONKey_Theme_CoverUrl = "cover_url";
    public static final String JSONKey_Theme_DownNum = "dldnum";
    public static final String JSONKey_Theme_DownloadUrl = "pkg_url";
    public static final String JSONKey_Theme_FileName = "filename";
    public static final String JSONKey_Theme_Id = "tid";

    public static final String JSONKey_Theme_Md5 = "md5";
    public static final String JSONKey_Theme_Preview = "pics";
    public static final String JSONKey_Theme_SIZE = "size";

    public static final String JSONKey_Theme_Title = "title";
    public static final String JSONKey_Theme_UiVersion = "uiversion";

    public static final String JSONKey_Theme_Url = "url";
    public static final String JSONKey_Theme_UserId = "userid";
    public static final String JSONKey_Theme_Version = "version";

    public static final int MAX_ERROR_RESPONSE_SIZE = 60;
    public static final int MIN_ERROR_RESPONSE_SIZE = 50;

    public static final String NULL = "null";

    /**
     * Wraps the single preview object built by ThemeOnlinePreviewList.create in a list; its
     * exceptions pass up to parseResponse.
     */
    public static List parsePreviewInfoFromData(JSONObject jsonobject)
            throws JSONException {
        List list = new ArrayList();
        list.add(ThemeOnlinePreviewList.create(jsonobject));
        return list;
    }

    public static void parseResponse(Response response) {
        JSONTokener jsontokener = new JSONTokener(response.getRawContent());
        try {
            // The body is parsed once here; a body that is not a JSON object throws and takes the
            // catch path below.
            JSONObject result = new JSONObject(response.getRawContent());

            if (result.has(JSONKey_Count)) {
                response.mResult.count = Utils.safePositiveInteger(result.optString(JSONKey_Count));
            }

            if (result.has(JSONKey_CurPage)) {
                response.mResult.curpage = Utils.safePositiveInteger(result.optString(JSONKey_CurPage));
            }

            // A nonzero ret clears the data set, so on this path a failed result carries no items
            // even if the body contains them.
            if (response.mResult.ret != 0) {
                response.mDataSet = null;
            } else {
                if (result.has(JSONKey_Theme_Url)) {
                    response.mDataSet = parsePreviewInfoFromData(result);
                }

                // This check runs after the url branch, so when both keys exist and the type
                // matches, the theme list replaces the preview list; other request types leave
                // mDataSet as set above.
                if (result.has(JSONKey_Result)) {
                    switch (response.getRequestType()) {
                        case REQ_TYPE_GET_THEME_LATEST:
                        case REQ_TYPE_GET_THEME_HOTTEST:
                        case REQ_TYPE_GET_THEME_MATCH_1:
                            response.mDataSet = parseThemeItemInfoFromData(result.getJSONArray(JSONKey_Result));
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Forces ret to -1, so a caller that checks ret, such as HttpTask.onPostExecute,
            // treats the response as failed.
            response.mResult.ret = -1;
            response.mDataSet = null;
        }
    }

    /**
     * Each element must be a JSON object; a non-object element throws and aborts the whole list.
     */
    public static List parseThemeItemInfoFromData(JSONArray jsonarray)
            throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < jsonarray.length(); i++) {
            JSONObject jsonobject = jsonarray.getJSONObject(i);
            list.add(ThemeOnlineInfo.create(jsonobject));
        }
        return list;
    }

}
