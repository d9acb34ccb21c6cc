// Stand-in for the Baidu Location SDK BDLocationListener (the older listener form, an interface).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
