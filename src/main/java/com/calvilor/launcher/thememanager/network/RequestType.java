/*
 * Kinds of server request; JSONParser builds theme lists only for the latest, hottest and match-1
 * types.
 */
package com.calvilor.launcher.thememanager.network;

/**
 * 请求类型
 */
public enum RequestType {
    //获取主题
    REQ_TYPE_GET_THEME_LATEST,
    REQ_TYPE_GET_THEME_HOTTEST,
    REQ_TYPE_GET_THEME_MATCH_1,
    REQ_TYPE_GET_THEME_PREVIEW,

    REQ_TYPE_GET_STOKEN,

    //下载app
    REQ_TYPE_DOWNLOAD_APP,

    //主题
    REQ_TYPE_DOWNLOAD_THEME,

    //CALLBACK
    REQ_TYPE_DOWNLOAD_CALLBACK,

    REQ_TYPE_DOWNLOAD_THEME_PREVIEW,

    REQ_TYPE_GET_PICS,
}
