// Stand-in for the outside location SDK (Baidu LBS); no registry serves it.
// Holds the request options. The stand-in LocationClient only reads whether GPS may be used;
// scan span, cache, POI and product settings have no meaning without the SDK's server.
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disableCache) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPoiDistance(float poiDistance) {
    }

    public void setPriority(int priority) {
    }

    public void setProdName(String prodName) {
    }
}
