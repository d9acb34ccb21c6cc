// Stand-in for the Baidu Map SDK 2.x MyLocationOverlay: the layer that shows a position (LocationData) on a map
// view; it keeps the data, the compass switch and the marker. Nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
    private LocationData data;
    private boolean compassEnabled;
    private Drawable marker;

    public MyLocationOverlay(MapView mapView) {
        super(null);
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public void enableCompass() {
        compassEnabled = true;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
    }
}
