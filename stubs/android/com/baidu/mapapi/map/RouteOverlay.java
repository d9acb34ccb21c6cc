// Stand-in for the Baidu Map SDK 2.x RouteOverlay: the layer that shows a route found by MKSearch; it keeps the
// route. Nothing is drawn.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {
    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
        super(null);
    }

    public void setData(MKRoute route) {
        this.route = route;
    }
}
