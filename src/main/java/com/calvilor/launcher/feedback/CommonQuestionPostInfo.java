/*
 * Holds the two values sent with a common-question update check, the stored version and the
 * channel id, as plain getters and setters without validation.
 */
package com.calvilor.launcher.feedback;

public class CommonQuestionPostInfo {
    /**
     * 版本号
     */
    private String version;

    /**
     * 渠道号
     */
    private String channelid;

    public String getChannelid() {
        return channelid;

    }

    public String getVersion() {
        return version;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;

    }

    public void setVersion(String version) {
        this.version = version;
    }
}
