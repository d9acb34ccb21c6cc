// Stand-in for the Baidu Map SDK 4.x InfoWindow: a view shown on the map above a point (yOffset in px).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
