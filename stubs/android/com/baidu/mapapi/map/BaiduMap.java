// Stand-in for the Baidu Map SDK 4.x BaiduMap: the state behind a map view. It keeps the overlays, the map
// status (centre, zoom), the own-location data, the info window (shown as a real child view of the map view)
// and the listeners; a tap on the view reaches the touch listener and, over a marker, the marker listener.
// Nothing is drawn. Screen positions use a Web-Mercator scale (256 dp world at zoom 0), an approximation.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    static final float MIN_ZOOM = 4f, MAX_ZOOM = 21f;
    static final float TAP_RADIUS_DP = 24f;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final FrameLayout view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK's starting status: Beijing, zoom 12
    private MapStatus mapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData locationData;
    private InfoWindow infoWindow;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private float downX, downY;

    BaiduMap(FrameLayout view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only stored, and nothing here reads mapType, whereas the SDK switches the displayed map
     * between normal and satellite imagery.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    /**
     * Only stored, so no traffic layer appears, unlike the SDK, which shows live traffic on the
     * map when enabled.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /**
     * Only stored, so no own-location marker is shown, unlike the SDK, which draws the location
     * layer from the data passed to setMyLocationData.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus, view.getWidth(), view.getHeight(), density());
        view.requestLayout();
    }

    /** No animation: the new status holds at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** Removes all overlays and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) overlay.map = null;
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        view.addView(window.view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    void bringToTop(Overlay overlay) {
        overlays.remove(overlay);
        overlays.add(overlay);
    }

    /** Touches on the map view (not on the info window). */
    void onTouchEvent(MotionEvent event) {
        if (touchListener != null) touchListener.onTouch(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && markerClickListener != null) {
            float slop = TAP_RADIUS_DP * density() / 2;
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                Marker marker = markerAt(event.getX(), event.getY());
                if (marker != null) markerClickListener.onMarkerClick(marker);
            }
        }
    }

    /** Places the info window's view with its bottom centre above its point. */
    void layoutInfoWindow(int width, int height) {
        if (infoWindow == null) return;
        View v = infoWindow.view;
        Point p = toScreen(infoWindow.position, width, height);
        int left = p.x - v.getMeasuredWidth() / 2;
        int top = p.y + infoWindow.yOffset - v.getMeasuredHeight();
        v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
    }

    void destroy() {
        clear();
        touchListener = null;
        markerClickListener = null;
    }

    private Marker markerAt(float x, float y) {
        Marker hit = null;
        int hitZ = Integer.MIN_VALUE;
        double radius = TAP_RADIUS_DP * density();
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) continue;
            Marker marker = (Marker) overlay;
            if (marker.getPosition() == null) continue;
            Point p = toScreen(marker.getPosition(), view.getWidth(), view.getHeight());
            if (Math.hypot(p.x - x, p.y - y) <= radius && overlay.options.zIndex >= hitZ) {
                hit = marker;
                hitZ = overlay.options.zIndex;
            }
        }
        return hit;
    }

    Point toScreen(LatLng point, int width, int height) {
        double scale = scale(mapStatus.zoom, density());
        double dx = (worldX(point.longitude) - worldX(mapStatus.target.longitude)) * scale;
        double dy = (worldY(point.latitude) - worldY(mapStatus.target.latitude)) * scale;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    /** The point under a screen position of the view: toScreen reversed. */
    LatLng fromScreen(float x, float y) {
        double scale = scale(mapStatus.zoom, density());
        double wx = worldX(mapStatus.target.longitude) + (x - view.getWidth() / 2.0) / scale;
        double wy = worldY(mapStatus.target.latitude) + (y - view.getHeight() / 2.0) / scale;
        double latitude = Math.toDegrees(Math.asin(Math.tanh((0.5 - wy) * 2 * Math.PI)));
        return new LatLng(latitude, wx * 360 - 180);
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The zoom at which the bounds just fill a width x height view. */
    static float fitZoom(LatLngBounds bounds, int width, int height, float density) {
        double spanX = Math.abs(worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude));
        double spanY = Math.abs(worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude));
        double zx = spanX > 0 ? log2(width / (spanX * scale(0, density))) : MAX_ZOOM;
        double zy = spanY > 0 ? log2(height / (spanY * scale(0, density))) : MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    private static double scale(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    // Web-Mercator position in [0,1)
    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
