// Stand-in for the Baidu Map SDK 2.x MapController: moves and zooms a map view; it sets the same map status
// (centre, zoom) as the 4.x BaiduMap of that view. No animation: the new status holds at once.
package com.baidu.mapapi.map;

import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private final MapView view;
    boolean clickEnabled = true;

    MapController(MapView view) {
        this.view = view;
    }

    public void setCenter(GeoPoint point) {
        if (point != null) view.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(LocalPlaces.toLatLng(point)));
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    public float setZoom(float zoom) {
        view.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
        return view.getMap().getMapStatus().zoom;
    }

    /** Whether taps on the map reach its overlays and the map view listener. */
    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }
}
