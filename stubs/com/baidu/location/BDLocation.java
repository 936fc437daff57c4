// Stand-in for the outside location SDK (Baidu LBS); no registry serves it.
// One fix as the SDK reports it. The stand-in has no address or POI lookup (that needs the SDK's
// server), so those getters give null and hasPoi() is false.
package com.baidu.location;

public class BDLocation {

    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** No location could be found. */
    public static final int TypeCriteriaException = 62;
    /** Fix from a network (cell or Wi-Fi) provider. */
    public static final int TypeNetWorkLocation = 161;

    String time;
    double latitude;
    double longitude;
    float radius;
    int locType;
    float speed;
    int satelliteNumber;

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    /** Speed in km/h. */
    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getAddrStr() {
        return null;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public boolean hasPoi() {
        return false;
    }

    public String getPoi() {
        return null;
    }

    @Override
    public String toString() {
        return "BDLocation[type=" + locType + ", lat=" + latitude + ", lon=" + longitude + "]";
    }
}
