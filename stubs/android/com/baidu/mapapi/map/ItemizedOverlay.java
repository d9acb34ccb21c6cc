// Stand-in for the Baidu Map SDK 2.x ItemizedOverlay: a layer of points on a map view. Nothing is drawn; a tap on
// the map view over an item calls onTap(index), any other tap onTap(point, mapView).
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
    private final Drawable defaultMarker;
    private final MapView mapView;
    private final List<OverlayItem> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(null);
        this.defaultMarker = defaultMarker;
        this.mapView = mapView;
    }

    public void addItem(OverlayItem item) {
        items.add(item);
    }

    /** The item shows its new state (point, marker) from the next refresh. */
    public boolean updateItem(OverlayItem item) {
        return items.contains(item);
    }

    public OverlayItem getItem(int index) {
        return items.get(index);
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    /** The index of the item nearest to the view position within radius pixels, or -1. */
    int itemAt(float x, float y, double radius) {
        int hit = -1;
        Point p = new Point();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPoint() == null) continue;
            mapView.getProjection().toPixels(items.get(i).getPoint(), p);
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= radius) {
                hit = i;
                radius = d;
            }
        }
        return hit;
    }
}
