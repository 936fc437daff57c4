package com.calvilor.launcher.thememanager.network;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server reply: the raw text, the type of the request it answers, the result header (ret,
 * total count, current page) and the items JSONParser read from it.
 */
public class Response {

    /**
     * The header fields of a reply; ret 0 means success.
     */
    public static class Result {
        public int ret;
        public int count;
        public int curpage;
    }

    private String rawContent;
    private RequestType requestType;
    public List mDataSet;
    /**
     * Null when the reply is not a JSON object.
     */
    public Result mResult;

    /**
     * Returns null for no reply; otherwise reads ret (-1 when absent) and lets JSONParser fill the
     * rest.
     */
    public static Response parse(String raw, Request request) {
        if (raw == null) {
            return null;
        }
        Response response = new Response();
        response.rawContent = raw;
        response.requestType = request.getReqType();
        try {
            JSONObject object = new JSONObject(raw);
            response.mResult = new Result();
            response.mResult.ret = object.optInt(JSONParser.JSONKey_Return, -1);
        } catch (JSONException e) {
            return response;
        }
        JSONParser.parseResponse(response);
        return response;
    }

    public String getRawContent() {
        return rawContent;
    }

    public RequestType getRequestType() {
        return requestType;
    }
}
