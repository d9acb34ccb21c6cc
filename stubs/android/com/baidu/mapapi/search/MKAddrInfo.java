// Stand-in for the Baidu Map SDK 2.x MKAddrInfo: the result of a (reverse) geocoding by MKSearch.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    /** 1: reverse geocoding (point to address). */
    public int type;
    public String strAddr;
    public GeoPoint geoPt;
}
