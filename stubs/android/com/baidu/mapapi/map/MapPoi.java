// Stand-in for the Baidu Map SDK 2.x MapPoi: a named place tapped on the map.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapPoi {
    public String strText;
    public GeoPoint geoPt;
}
