// Stand-in for the Baidu Map SDK 2.x MKPoiInfo: one place found by MKSearch (the stand-in place list has no phone
// numbers).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
    public String name;
    public String address;
    public String city;
    public String phoneNum;
    public GeoPoint pt;
}
