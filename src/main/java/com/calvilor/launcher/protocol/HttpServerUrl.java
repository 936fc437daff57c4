/*
 * Holds the server urls, relative path names, request parameter names and reply status codes
 * shared by the protocol tasks. Full urls are built by string joining onto CLOUD_HOST, and each
 * getter logs its url at verbose level before returning it. Status codes are strings compared with
 * equals, and Agent checks only STATUS_SUCCEED.
 */
package com.calvilor.launcher.protocol;

import com.calvilor.launcher.utils.LogEx;

/**
 * 通讯地址 、请求参数及方法，响应状态等常量
 * 
 */
public class HttpServerUrl {

    /**
     * Scheme, host and port of the launcher's cloud server; every url below starts with it. Here
     * it is this machine, where stubs/com/calvilor/launcher/stub/CloudServer stands in.
     */
    public static final String CLOUD_HOST = "http://127.0.0.1:18084";

    // url
    public static final String FEEDBACK_URL = CLOUD_HOST + "/feedback/send2";

    public static final String SYNC_RECOMMEND_DATA = "list";

    public static final String COMMON_QUESTION_UPDATE = "qa";
    public static final String BIND_USER_INFO = "bind";
    public static final String UPDATE_USER_INFO = "userupdate";

    public static final String REQUEST_LIST_IDS = "listIds";
    public static final String REQUEST_LIST_STRATEGIES = "listStrategies";
    public static final String REQUEST_PARAM_CUID = "cuid";
    public static final String REQUEST_PARAM_CHANNELID = "channelid";
    public static final String REQUEST_PARAM_IDS = "ids";

    // 请求结果状态码
    /** 操作成功 */
    public static final String STATUS_SUCCEED = "1000";
    // 下面是错误的状态码
    /** 返回数据没内容 */
    public static final String STATUS_ERROR_CONTENT = "1001";
    /** 返回数据JSON格式错误 */
    public static final String STATUS_ERROR_JSON_FORMAT = "1002";
    /** 请求没有ResponseType */
    public static final String STATUS_ERROR_NO_RESPONSE_TYPE = "1003";
    /** 用户不存在 */
    public static final String STATUS_ERROR_NO_USER = "1004";
    /** 服务器错误 */
    public static final String STATUS_ERROR_SERVER = "1005";
    /** 上传文件错误 */
    public static final String STATUS_ERROR_UPLOAD_FILE = "1006";

    public static String getUpdateUrl() {
        LogEx.v("HttpUtil", "update url:" + CLOUD_HOST + "/cloud/launcher/upgrade");
        return CLOUD_HOST + "/cloud/launcher/upgrade";
    }

    public static String getBusinessUrl() {
        LogEx.v("HttpUtil", "business url:" + CLOUD_HOST + "/launcher/mb/");
        return CLOUD_HOST + "/launcher/mb/";
    }

    public static String getFeedbackUrl() {
        LogEx.v("HttpUtil", "feedback url:" + FEEDBACK_URL);
        return FEEDBACK_URL;
    }

}
