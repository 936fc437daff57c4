package com.calvilor.launcher.network.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * One HTTP request description. method defaults to GET. urlParams and httpHeaders stay null until
 * first set.
 */
public class HttpParam$Request {

    public HttpParam$Method method;

    public String host;

    public HttpParam$Host proxy;

    public HttpParam$Range range;

    List urlParams;

    Map httpHeaders;

    HttpParam$Request() {
        method = HttpParam$Method.GET;
        host = "";
        proxy = new HttpParam$Host();
        range = new HttpParam$Range();
    }

    /**
     * A request is available only with a non-blank host. The scheduler fails requests that are
     * not.
     */
    public boolean isAvailable() {
        return (host != null && host.trim().length() > 0);
    }

    public void reset() {
        method = HttpParam$Method.GET;
        host = "";
        proxy.reset();
        range.reset();
        urlParams = null;
        httpHeaders = null;
    }

    public void set(HttpParam$Method m, String url) {
        method = m;
        host = url;
    }

    public void setHttpHeaders(String name, String value) {
        if (httpHeaders == null) {
            httpHeaders = new HashMap();
        }
        // A repeated header name replaces the earlier value.
        httpHeaders.put(name, value);
    }

    public void setUrlParams(String name, String value) {
        if (urlParams == null) {
            urlParams = new ArrayList();
        }
        // Params keep their order, and duplicates are kept.
        urlParams.add(new BasicNameValuePair(name, value));
    }
}
