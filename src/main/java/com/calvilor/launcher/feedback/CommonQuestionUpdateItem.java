package com.calvilor.launcher.feedback;

/**
 * The server's answer to the version check: where the newer list is and its version.
 */
public class CommonQuestionUpdateItem {

    /**
     * 常见问题内容地址
     */
    private String url;

    /**
     * 版本号
     */
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
