// Stand-in for the Baidu Map SDK 2.x GraphicsOverlay: a layer of graphics (lines) on a map view; it keeps them.
// Nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class GraphicsOverlay extends Overlay {
    private final List<Graphic> graphics = new ArrayList<>();

    public GraphicsOverlay(MapView mapView) {
        super(null);
    }

    /** Adds the graphic; returns its id. */
    public long setData(Graphic graphic) {
        graphics.add(graphic);
        return graphics.size();
    }
}
