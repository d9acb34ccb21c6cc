// Stand-in for the Baidu Map SDK 2.x MKRoute: one route of a route plan. The stand-in has no road network: a
// route is the straight line from start to end, with its length in metres.
package com.baidu.mapapi.search;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
    private final GeoPoint start;
    private final GeoPoint end;
    private final int distance;

    MKRoute(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
        distance = (int) Math.round(DistanceUtil.getDistance(start, end));
    }
}
