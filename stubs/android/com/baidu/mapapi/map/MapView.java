// Stand-in for the Baidu Map SDK MapView (4.x, and the 2.x members the older screens call): a view that draws no
// map but keeps its BaiduMap (overlays, status, listeners) and shows the map's info window as a child view.
// SDK 2.x: its MapController and Projection work on the same map status; it keeps the 2.x overlays
// (getOverlays), places children added with MapView.LayoutParams at their point, and reports taps to the
// ItemizedOverlays and, over a place of the stand-in place list, to the MKMapViewListener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATUS_KEY = "com.baidu.mapapi.map.MapView.status";
    private final BaiduMap map;
    private final MapController controller;
    private final Projection projection;
    private final List<Overlay> overlays = new ArrayList<>();
    private MKMapViewListener mapViewListener;
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private Point zoomControlsPosition;
    private float downX, downY;

    /** SDK 2.x: a child placed at a point; alignment (Gravity bits) says which part of it sits there, moved by x, y. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        final GeoPoint point;
        final int x, y, alignment;

        public LayoutParams(int width, int height, GeoPoint point, int x, int y, int alignment) {
            super(width, height);
            this.point = point;
            this.x = x;
            this.y = y;
            this.alignment = alignment;
        }
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        controller = new MapController(this);
        projection = new Projection(this);
    }

    public final BaiduMap getMap() {
        return map;
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        mapViewListener = listener;
    }

    /** Overlays changed: children placed at points move with them. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setBuiltInZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void setZoomControlsPosition(Point position) {
        zoomControlsPosition = position;
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus status = map.getMapStatus();
        outState.putDoubleArray(STATUS_KEY, new double[]{status.target.latitude, status.target.longitude, status.zoom});
    }

    public void onRestoreInstanceState(Bundle state) {
        double[] status = state == null ? null : state.getDoubleArray(STATUS_KEY);
        if (status != null) {
            map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(status[0], status[1]), (float) status[2]));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void destroy() {
        overlays.clear();
        mapViewListener = null;
        onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slop = BaiduMap.TAP_RADIUS_DP * map.density() / 2;
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                tap(event.getX(), event.getY());
            }
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutInfoWindow(right - left, bottom - top);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.point == null) continue;
            Point p = projection.toPixels(lp.point, null);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int horizontal = lp.alignment & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vertical = lp.alignment & Gravity.VERTICAL_GRAVITY_MASK;
            int x = p.x + lp.x - (horizontal == Gravity.CENTER_HORIZONTAL ? w / 2 : horizontal == Gravity.RIGHT ? w : 0);
            int y = p.y + lp.y - (vertical == Gravity.CENTER_VERTICAL ? h / 2 : vertical == Gravity.BOTTOM ? h : 0);
            child.layout(x, y, x + w, y + h);
        }
    }

    /** SDK 2.x taps: an item of the topmost ItemizedOverlay that has one there, else each ItemizedOverlay hears
     *  of the point; then a place of the stand-in list under the tap goes to the map view listener. */
    private void tap(float x, float y) {
        if (!controller.clickEnabled) return;
        double radius = BaiduMap.TAP_RADIUS_DP * map.density();
        List<Overlay> current = new ArrayList<>(overlays);
        for (int i = current.size() - 1; i >= 0; i--) {
            if (!(current.get(i) instanceof ItemizedOverlay)) continue;
            ItemizedOverlay overlay = (ItemizedOverlay) current.get(i);
            int index = overlay.itemAt(x, y, radius);
            if (index >= 0 && overlay.onTap(index)) return;
        }
        GeoPoint point = projection.fromPixels((int) x, (int) y);
        for (Overlay overlay : current) {
            if (overlay instanceof ItemizedOverlay && ((ItemizedOverlay) overlay).onTap(point, this)) return;
        }
        if (mapViewListener == null) return;
        for (LocalPlaces.Place place : LocalPlaces.ALL) {
            Point p = map.toScreen(place.location, getWidth(), getHeight());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                MapPoi poi = new MapPoi();
                poi.strText = place.name;
                poi.geoPt = LocalPlaces.toGeoPoint(place.location);
                mapViewListener.onClickMapPoi(poi);
                return;
            }
        }
    }
}
