/*
 * A map move asked for before the map could take it: the point or area to show and the zoom.
 */
package com.landetia.rcc.camera_4g.model;

public class PendingState {
    private GeoPoint point;
    private GeoBounds bounds;
    private float zoom;

    public GeoPoint getPoint() {
        return point;
    }

    public void setPoint(GeoPoint point) {
        this.point = point;
    }

    public GeoBounds getBounds() {
        return bounds;
    }

    public void setBounds(GeoBounds bounds) {
        this.bounds = bounds;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * True when there is something to apply.
     */
    public boolean isReady() {
        return bounds != null || point != null || zoom != 0;
    }

    @Override
    public String toString() {
        return "PendingState{point=" + point + ", bounds=" + bounds + ", zoom=" + zoom + "}";
    }
}
