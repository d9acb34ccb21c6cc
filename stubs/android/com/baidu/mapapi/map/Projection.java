// Stand-in for the Baidu Map SDK 2.x Projection: where a point lies on the map view, from the map's centre and
// zoom (the same Web-Mercator approximation as the 4.x stand-in).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {
    private final MapView view;

    Projection(MapView view) {
        this.view = view;
    }

    /** The view position of the point, into out when given (else a new Point). */
    public Point toPixels(GeoPoint point, Point out) {
        Point p = view.getMap().toScreen(LocalPlaces.toLatLng(point), view.getWidth(), view.getHeight());
        if (out == null) return p;
        out.set(p.x, p.y);
        return out;
    }

    public GeoPoint fromPixels(int x, int y) {
        return LocalPlaces.toGeoPoint(view.getMap().fromScreen(x, y));
    }
}
