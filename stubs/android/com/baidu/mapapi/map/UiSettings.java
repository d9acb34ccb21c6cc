// Stand-in for the Baidu Map SDK 4.x UiSettings: gesture and compass switches (kept; the stand-in map has no gestures).
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean compassEnabled = true;
    boolean zoomGesturesEnabled = true;
    boolean scrollGesturesEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean overlookingGesturesEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}
