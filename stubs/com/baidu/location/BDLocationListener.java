// Stand-in for the outside location SDK (Baidu LBS); no registry serves it.
// Receives the fixes that LocationClient hands on.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
