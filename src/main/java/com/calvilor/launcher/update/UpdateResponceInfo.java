package com.calvilor.launcher.update;

/**
 * The server's answer to the update check: where the newer package is and its version. Both
 * stay null when there is no newer version.
 */
public class UpdateResponceInfo {
    /**
     * 安装包地址
     */
    private String url;

    /**
     * 新版本号
     */
    private String version;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
