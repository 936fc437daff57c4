package com.calvilor.launcher.thememanager.network;

/**
 * Builds the theme server request for one theme: its preview list, at /preview?tid=themeId.
 */
public class RequestFactory {

    public static Request build(RequestType type, String themeId) {
        Request request = new Request();
        request.setReqType(type);
        request.setMethodType(Request.METHOD_TYPE_GET);
        request.setPath("/preview?tid=" + themeId);
        return request;
    }
}
