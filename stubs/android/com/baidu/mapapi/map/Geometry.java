// Stand-in for the Baidu Map SDK 2.x Geometry: the shape of a Graphic (here a polyline through points).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Geometry {
    private GeoPoint[] polyLine;

    public void setPolyLine(GeoPoint[] points) {
        polyLine = points.clone();
    }
}
