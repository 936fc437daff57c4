package com.calvilor.launcher.operation.appdownload;

/**
 * One entry of an operations list (an app, a font, a web link or a keyword) as parsed from the
 * {"apps":[...]} lists, with its download state. It travels between screens as a Serializable
 * extra.
 */
public class AppDownloadItem extends DownloadItem {

    private static final long serialVersionUID = 1L;

    private String appName;
    private String appIconUrl;
    private String appSize;
    private String dec;
    private String docId;
    private String packagename;
    private String longdesc;
    private String extra;
    private String extraIntent;
    private String bannerUrl;
    private String downloadTimes;
    private String title;
    private String[] banners;
    private int itemType;
    private int urlFunction;
    private int yyid;
    private int isApp;
    private int resourceType;
    private boolean waitingWifi;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    /**
     * Size text with its unit, e.g. "1.5 MB".
     */
    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    /**
     * Short description.
     */
    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getLongdesc() {
        return longdesc;
    }

    public void setLongdesc(String longdesc) {
        this.longdesc = longdesc;
    }

    /**
     * For fonts, the url of the font that draws the item's title.
     */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraIntent(String extraIntent) {
        this.extraIntent = extraIntent;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Screenshot urls.
     */
    public String[] getBanners() {
        return banners;
    }

    public void setBanners(String[] banners) {
        this.banners = banners;
    }

    /**
     * 2 for a recommended item, which is kept in the download database.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * What opening the item does (Constants.BannerLaunchAction).
     */
    public int getUrlFunction() {
        return urlFunction;
    }

    public void setUrlFunction(int urlFunction) {
        this.urlFunction = urlFunction;
    }

    /**
     * Id of the operations list the item came from.
     */
    public int getYyid() {
        return yyid;
    }

    public void setYyid(int yyid) {
        this.yyid = yyid;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    /**
     * Constants.Resource: 1 app, 2 web, 3 font, 4 keyword.
     */
    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public boolean isWaitingWifi() {
        return waitingWifi;
    }

    public void setWaitingWifi(boolean waitingWifi) {
        this.waitingWifi = waitingWifi;
    }
}
