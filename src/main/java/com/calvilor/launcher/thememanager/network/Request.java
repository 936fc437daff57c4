/*
 * Describes one HTTP call: its method, server base, path or full URL, GET parameters and POST
 * body. A new request starts as version 1, which HttpTask sends by method, getURL and POST body.
 * newVer switches it to version 2, which HttpTask passes whole to the client.
 */
package com.calvilor.launcher.thememanager.network;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class Request {

    public static final String METHOD_TYPE_GET = "GET";
    public static final String METHOD_TYPE_POST = "POST";
    String baseUrl;
    public List mGetParam;
    public List mPostBody;
    protected RequestType mRequestType;
    private String path;
    private String fullUrl;
    private String methodType;
    private int version;

    public Request() {
        baseUrl = NetworkUtil.getServerUrl();
        mGetParam = new ArrayList();
        version = 1;
        mPostBody = new ArrayList();
    }

    public void addGetParameter(String key, String value) {
        mGetParam.add(new BasicNameValuePair(key, value));
    }

    public void addParameter(String key, String value) {
        mPostBody.add(new BasicNameValuePair(key, value));
    }

    public String getMethodType() {
        return methodType == null ? METHOD_TYPE_GET : methodType;
    }

    public RequestType getReqType() {
        return mRequestType;
    }

    /**
     * Uses the URL from setUrl if present, else base plus path with no separator. The result is
     * cached in fullUrl, so a later setPath no longer changes it. GET parameters are not appended.
     * One trailing '&' is cut from the returned text only, so "x?a=1&" returns "x?a=1".
     */
    public String getURL() {
        StringBuffer sb = new StringBuffer();
        if (fullUrl != null)
            sb.append(fullUrl);
        else {
            sb.append(baseUrl);
            sb.append(path);
        }
        fullUrl = sb.toString();

        if (fullUrl.endsWith("&")) {
            return fullUrl.substring(0,fullUrl.length()-1);
        }

        return fullUrl;
    }

    /**
     * Joins the base, a slash and the path, then adds '?' and the UTF-8 form-encoded GET
     * parameters when any exist; for example, key q with value "a b" gives "?q=a+b".
     */
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append("/");
        sb.append(path);
        if (mGetParam.size() > 0) {
            String params = URLEncodedUtils.format(mGetParam, "UTF-8");
            sb.append("?");
            sb.append(params);
        }
        return sb.toString();
    }

    public int getVer() {
        return version;
    }

    public void newVer() {
        version = 2;
    }

    public void setMethodType(String methodType) {
        this.methodType = methodType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setReqType(RequestType requestType) {
        mRequestType = requestType;
    }

    public void setUrl(String url) {
        this.fullUrl = url;
    }
}
