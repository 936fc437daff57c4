package com.calvilor.launcher.update;

/**
 * Request body of the update check: the installed version code and the channel id.
 */
public class CheckUpdatePostInfo {
    /**
     * 当前版本号
     */
    private String version;

    /**
     * 渠道号
     */
    private String channelid;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
