/*
 * A map page that shows a camera device's position and recorded GPS tracks on a Baidu map,
 * alongside the phone's own location. While resumed with a device id set, a handler polls the
 * server for the device's latest GPS fix; each reply moves a car marker and draws a short line
 * from the previous fix. Whole tracks, given as a point list or read from a file, are built off
 * the UI thread into time-separated segments, drawn as coloured polylines, and then fitted into
 * view through a pending map-status step. A location client reports the phone's position every
 * three seconds, and the view centres on the first fix it receives.
 */
package com.landetia.rcc.camera_4g.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.camera_4g.model.GeoBounds;
import com.landetia.rcc.camera_4g.model.GeoPoint;
import com.landetia.rcc.camera_4g.model.PendingState;
import com.landetia.rcc.camera_4g.model.TrackResult;
import com.landetia.rcc.camera_4g.base.BasePagerView;
import com.landetia.rcc.camera_4g.util.DvrManager;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.util.Logger;
import com.media.tool.TrackPoint;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the HTTP callback for device GPS requests, so server replies arrive in onSuccess
 * and onFailure.
 */
public class MapTrackFragment extends BasePagerView implements HttpCallback {

    /**
     * Told when a background track load begins and when its points are ready, after they have been
     * drawn.
     */
    public interface MapListener {
        void onLoadStarted();

        void onTrackLoaded(List<TrackPoint> tracks);
    }

    /**
     * ARGB colours that drawTrack cycles through per segment; the first one, semi-transparent, is
     * also used for live-update lines.
     */
    private static final int[] TRACK_COLORS = {0xAA00BFFF, 0xFFFF0000, 0xFF9400D3};
    private TextureMapView mapView;
    private TextView dateView, elevationView, speedView;
    private BaiduMap baiduMap;
    //是否是第一次定位
    private boolean isFirstLocation = true;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Created lazily by updateCarMarker and set back to null whenever the map is cleared, so the
     * next update adds a new marker.
     */
    private Marker carMarker;
    /**
     * Converted map position of the car, used by the car-location button; stays null until the
     * first point is shown.
     */
    private LatLng lastLatLng = null;
    private ArrayList<PolylineOptions> polylines = new ArrayList<>();
    /**
     * Last point passed to showTrackPoint; the next smooth update joins to it with a line.
     */
    private TrackPoint currentPoint;
    private BitmapDescriptor carIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.map_car_location);
    /**
     * -1 means no device, and both the GPS request and the polling start do nothing in that case.
     */
    private int cameraDeviceId = -1;
    private MapListener mapListener;
    /**
     * Holds only a weak reference back to this view, so queued poll messages do not keep it alive.
     */
    private final FragmentHandler handler = new FragmentHandler(this);
    private PendingState pendingState = new PendingState();


    /**
     * Every constructor inflates the layout and starts the map and location client right away.
     */
    public MapTrackFragment(Context context) {
        super(context);
        initViews();
    }

    public MapTrackFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MapTrackFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Resuming restarts device polling; the first request goes out after three seconds.
     */
    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
            getDeviceGpsFromServer();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        // Only the poll message is removed; polling resumes on the next onResume.
        handler.removeMessages(2000);
    }

    @Override
    public void onDestroy() {
        // Drops every queued message before teardown so no poll runs against a destroyed map.
        handler.removeCallbacksAndMessages(null);
        // 退出时销毁定位
        if (locationClient != null) {
            locationClient.stop();
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        // With these set to null, moveCamera, updateCarMarker and applyMapStatus return early for
        // any late callback.
        mapView = null;
        carMarker = null;
        baiduMap = null;
        carIcon = null;
    }

    @Override
    public void setCameraDeviceId(int deviceId) {
        cameraDeviceId = deviceId;
    }


    /**
     * The reply comes back to onSuccess or onFailure because this object is passed as the
     * callback.
     */
    private void requestDeviceGps() {
        if (cameraDeviceId == -1) return;
        Map map = new HashMap<>();
        map.put("http_key", "device_gps");
        ApiManagerHolder.getApiManager().getDeviceGps(cameraDeviceId, map, this);
    }


    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The layout is inflated into this view itself, so the findViewById calls below look
            // inside it.
            inflater.inflate(R.layout.view_4g_map_track, this);
        }

        mapView = findViewById(R.id.map_view); // map_view
        dateView = findViewById(R.id.tv_date);
        elevationView = findViewById(R.id.tv_elevation);
        speedView = findViewById(R.id.tv_speed);
        findViewById(R.id.my_location).setOnClickListener(this::onMyLocationClick);
        findViewById(R.id.car_location).setOnClickListener(this::onCarLocationClick);

        // Must come after mapView is looked up, because initMap reads the map from it.
        initMap();

    }

    private void onMyLocationClick(View view) {
        // The location data comes from LocationReceiver; before the first fix it is null and the
        // button does nothing.
        if (baiduMap.getLocationData() != null) {
            moveCamera(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        }
    }

    private void onCarLocationClick(View view) {
        if (lastLatLng != null) {
            moveCamera(lastLatLng.latitude, lastLatLng.longitude);
        }
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // Turns on the own-location layer that LocationReceiver feeds and that onDestroy turns
        // off.
        baiduMap.setMyLocationEnabled(true);
        mapView.showScaleControl(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory
                .fromResource(R.drawable.map_people_location);
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, myLocationIcon);
        baiduMap.setMyLocationConfiguration(myLocationConfiguration);
        //拉升地图缩放级别
        MapStatus.Builder builder = new MapStatus.Builder();
        // Sets the starting zoom; later moveCamera calls change only the target, so this zoom is
        // kept.
        builder.zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 定位初始化
        locationClient = new LocationClient(getContext());
        // 设置定位监听
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式，高精度、低功耗、仅设备
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置是否杀掉进程时不再定位，用户可以选择不再使用其服务（判断设备是置空闲并停止定位服务，）
        option.setIgnoreKillProcess(false);
        // 需要获取地址相关的数据，则设为true；默认false
        option.setIsNeedLocationDescribe(true);
        // 设置是否使用GPS，默认false，使用高精度时建议设为true
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        //需要获取地址相关的信息
        option.setIsNeedAddress(true);
        //获取定位的时间间隔,单位毫秒
        option.setScanSpan(3000);
        locationClient.setLocOption(option);
        //开启定位
        locationClient.start();
    }

    @Override
    public void onSuccess(Map detailMap, Object response) {
        // Turns the server's latest fix into a TrackPoint: the date string is parsed to
        // milliseconds and divided by 1000, giving seconds to match TrackPoint.time.
        DeviceGpsRsp gpsRsp = (DeviceGpsRsp) response;
        if (gpsRsp != null && gpsRsp.getDeviceGps() != null) {
            DeviceGpsRsp.DeviceGpsBean deviceGps = gpsRsp.getDeviceGps();
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.time = (int) (DateUtils.parseToMillis(deviceGps.getLastTrackDate(), "yyyy-MM-dd HH:mm:ss") / 1000);
            trackPoint.latitude = deviceGps.getLastTrackLat();
            trackPoint.longitude = deviceGps.getLastTrackLon();
            trackPoint.speed = (int) deviceGps.getLastTrackSpeed();
            trackPoint.direction = (int) deviceGps.getLastTrackDirection();
            trackPoint.coordType = 1;
            // Passed with smooth set, so a fix close to the previous one is joined to it with a
            // line.
            showTrackPoint(trackPoint, false, true);
        }

    }

    /**
     * Failures are ignored; the next poll fifteen seconds later tries again.
     */
    @Override
    public void onFailure(Map detailMap, ApiException error) {
    }

    /**
     * 以动画方式中心点到制定位置
     */
    private void moveCamera(double latitude, double longitude) {
        if (baiduMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public final void showTrackPoint(TrackPoint trackPoint, boolean white, boolean smooth) {
        // Invalid points are dropped, and currentPoint and the labels keep their earlier values.
        if (!trackPoint.isValid()) {
            return;
        }
        // A line from the previous point is drawn only when smoothing is requested and the
        // previous point is near; otherwise the marker jumps with no line.
        if (smooth && currentPoint != null && currentPoint.isNear(trackPoint)) {
            updateCarMarker(trackPoint, currentPoint);
        } else {
            updateCarMarker(trackPoint, null);
        }
        currentPoint = trackPoint;
        updateInfoText(currentPoint);
        return;
    }

    public final void loadTrackFromFile(String filePath) {
        // Reads and builds the track in the background, then draws it and informs the listener.
        new MapLoadTask(filePath, null).execute();
    }

    /**
     * The second parameter hides the field of the same name; when it is non-null, a two-point line
     * from it to the new point is added.
     */
    private void updateCarMarker(TrackPoint trackPoint, TrackPoint currentPoint) {
        if (baiduMap == null) return;
        // The point is converted into map coordinates once, and that value is reused for the
        // marker, the line, lastLatLng and the camera.
        LatLng latLng = convertCoord(trackPoint.coordType, trackPoint.latitude, trackPoint.longitude);
        if (carMarker == null && carIcon != null) {
            MarkerOptions overlayOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(carIcon)
                    .zIndex(9)
                    .draggable(true);
            carMarker = (Marker) baiduMap.addOverlay(overlayOptions);
        }
        if (currentPoint != null) {
            ArrayList<LatLng> points = new ArrayList<>();
            LatLng first = convertCoord(currentPoint.coordType, currentPoint.latitude, currentPoint.longitude);
            points.add(first);
            points.add(latLng);
            PolylineOptions ooPolyline = new PolylineOptions().width(10)
                    .color(TRACK_COLORS[0]).points(points);
            baiduMap.addOverlay(ooPolyline);
        }
        lastLatLng = latLng;
        carMarker.setPosition(latLng);
        // The heading is turned into the marker's rotation by subtracting it from 360; for
        // example, a direction of 90 gives a rotation of 270.
        carMarker.setRotate(360 - trackPoint.direction);
        // Every update recentres the map on the car.
        moveCamera(latLng.latitude, latLng.longitude);
    }

    private void updateInfoText(TrackPoint trackPoint) {
        // Returns at once for null, so resetTrack leaves the labels as they were.
        if (trackPoint == null) return;
        Logger.debug("map track", "gps data: " + trackPoint.toString());
        dateView.setText(DateUtils.formatSeconds((long) trackPoint.time, "yyyy-MM-dd HH:mm:ss"));
        elevationView.setText(getContext().getString(R.string.dvr_4g_elevation, trackPoint.altitude));
        DecimalFormat decimalFormat = new DecimalFormat();
        // Speed is shown with one decimal place; for example, a speed of 42 is shown as 42.0.
        decimalFormat.applyPattern("0.0");
        String speed = decimalFormat.format(trackPoint.speed);
        speedView.setText(getContext().getString(R.string.behavior_kmh, speed));
    }

    /**
     * GPS and COMMON coordinates are converted to the map's coordinate system; any other type is
     * used as given.
     */
    private static LatLng convertCoord(int coordType, double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        if (coordType == TrackPoint.COORD_GPS) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(latLng);
            latLng = converter.convert();
        } else if (coordType == TrackPoint.COORD_COMMON) {
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.COMMON);
            converter.coord(latLng);
            latLng = converter.convert();
        }
        return latLng;
    }

    public void getDeviceGpsFromServer() {
        if (cameraDeviceId != -1) {
            // Removing first means repeated calls leave just one pending poll, which runs three
            // seconds from the latest call.
            handler.removeMessages(2000);
            handler.sendEmptyMessageDelayed(2000, 3000);
        }
    }


    private static final class FragmentHandler extends Handler {

        private final WeakReference<MapTrackFragment> fragmentRef;

        public FragmentHandler(MapTrackFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the message is dropped and no further poll is
            // scheduled.
            MapTrackFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleTimerMessage(msg);
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread, so building stays off the UI thread while drawing stays on it.
     */
    private class MapLoadTask extends AsyncTask<Void, Void, TrackResult> {
        private final String filePath;
        private final List<TrackPoint> points;

        public MapLoadTask(String filePath, List<TrackPoint> points) {
            this.filePath = filePath;
            this.points = points;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mapListener != null) {
                mapListener.onLoadStarted();
            }
        }

        @Override
        protected TrackResult doInBackground(Void... voids) {
            // A file path, when given, takes priority over the point list; a null list from either
            // gives a null result.
            List<TrackPoint> list = (filePath != null) ? DvrManager.readTrackPoints(filePath) : points;
            if (list == null) {
                return null;
            }
            return buildTrack(list);
        }

        @Override
        protected void onPostExecute(TrackResult trackResult) {
            onTrackBuilt(trackResult);
        }

        protected void onTrackBuilt(TrackResult result) {
            // A null result draws nothing and does not call onTrackLoaded.
            if (result == null) return;
            drawTrack(result);
            if (mapListener != null) {
                mapListener.onTrackLoaded(result.points);
            }
        }
    }


    private TrackResult buildTrack(List<TrackPoint> points) {
        TrackResult result = new TrackResult();
        // GPS-typed points are tried first; segments stay empty only when no point was accepted,
        // because any accepted point adds the closing segment, so result.points is still empty
        // before the fallback pass over all types.
        buildTrackSegments(points, result, true);
        if (result.segments.isEmpty()) {
            buildTrackSegments(points, result, false);
        }
        return result;
    }

    private void buildTrackSegments(List<TrackPoint> points, TrackResult result, boolean gpsOnly) {
        int step = 1;
        int ratio = 0;
        // Large inputs are thinned toward 36000 points. For 80000 points: step is 2, giving 40000
        // visits, rem is 40000 % 36000 = 4000, ratio is 40000 / 4000 = 10, and every tenth visit
        // is skipped, which leaves 36000.
        if (points.size() > 36000) {
            step = points.size() / 36000;
            int rem = (points.size() / step) % 36000;
            ratio = rem == 0 ? 0 : (points.size() / step) / rem;
        }
        ArrayList<TrackPoint> temp = new ArrayList<>();
        TrackPoint last = null;
        for (int i = 0, c = 1; i < points.size(); i += step, c++) {
            // c counts visits starting from 1, so a ratio of 10 skips visits 10, 20, 30 and so on;
            // a ratio of 0 skips nothing.
            if (ratio == 0 || ((c % ratio) != 0)) {
                TrackPoint point = points.get(i);
                // Points at exactly 0,0 or with a time of zero are treated as empty and skipped.
                if ((point.latitude != 0 || point.longitude != 0) && point.time != 0) {
                    if (gpsOnly && point.coordType != TrackPoint.COORD_GPS) {
                        continue;
                    }
                    // 间隔超过半小时，分段
                    int diff = 3 * 600;
                    // Times are in seconds, so a gap of more than 1800 seconds closes the current
                    // segment; a segment with fewer than two points is dropped and never drawn as
                    // a line.
                    if (last != null && (point.time - last.time) > diff) {
                        if (temp.size() >= 2) {
                            result.segments.add(temp);
                        }
                        temp = new ArrayList<>();
                    }
                    // Only points that come after the last accepted one, as isBefore judges, are
                    // kept; the rest are skipped without moving last.
                    if (last == null || last.isBefore(point)) {
                        temp.add(point);
                        result.points.add(point);
                        last = point;
                    }
                }
            }
        }
        // Flushes the open segment if it can form a line; otherwise its leftover points remain in
        // temp for the closing segment below.
        if (temp.size() >= 2) {
            result.segments.add(temp);
            temp = new ArrayList<>();
        }
        // A closing segment holding the last point and a copy of it is added, and both are also
        // appended to result.points.
        if (last != null) {
            temp.add(last);
            TrackPoint p2 = new TrackPoint(last);
            temp.add(p2);
            result.segments.add(temp);
            result.points.add(last);
            result.points.add(p2);
        }
    }


    private void applyPendingState(GeoPoint point, GeoBounds bounds) {
        if (point != null) {
            // An invalid point cancels the whole call, including any bounds.
            if (point.isValid()) {
                pendingState.setPoint(point);
            } else {
                return;
            }
        }
        if (bounds != null) {
            if (bounds.isEmpty()) {
                return;
            }
            // Bounds replace any pending point, so a fitted track takes precedence over a single
            // point.
            pendingState.setBounds(bounds);
            pendingState.setPoint(null);
        }
        if (pendingState.isReady()) {
            // Once applied, the pending values are reset, with a zoom of 0 meaning no zoom.
            applyMapStatus(pendingState.getBounds(), pendingState.getPoint(), pendingState.getZoom());
            pendingState.setBounds(null);
            pendingState.setPoint(null);
            pendingState.setZoom(0);
        } else {
            Log.v("maptrack", "Pend animateMapStatus:" + pendingState);
        }
    }


    private float applyMapStatus(GeoBounds bounds, GeoPoint point, float zoom) {
        // Order of precedence is bounds, then point, then zoom alone; the returned zoom is read
        // straight after the animation request, and this file's caller does not use it.
        if (baiduMap == null) return 0;
        if (bounds != null) {
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLngBounds(toLatLngBounds(bounds));
            baiduMap.animateMapStatus(update);
            return baiduMap.getMapStatus().zoom;
        } else if (point != null) {
            MapStatusUpdate update;
            // A zoom of 0 moves only the centre and keeps the current zoom.
            if (zoom == 0) {
                update = MapStatusUpdateFactory.newLatLng(geoPointToLatLng(point));
            } else {
                update = MapStatusUpdateFactory.newLatLngZoom(geoPointToLatLng(point), zoom);
            }
            baiduMap.animateMapStatus(update);
            return baiduMap.getMapStatus().zoom;
        } else if (zoom != 0) {
            MapStatusUpdate update;
            // 1000 and 2000 are sentinel values for one step in and one step out; any other
            // non-zero value is treated as an absolute zoom level.
            if (zoom == 1000) { // ZOOM_IN
                update = MapStatusUpdateFactory.zoomIn();
            } else if (zoom == 2000) { // ZOOM_OUT
                update = MapStatusUpdateFactory.zoomOut();
            } else {
                update = MapStatusUpdateFactory.zoomTo(zoom);
            }
            baiduMap.animateMapStatus(update);
        }
        return baiduMap.getMapStatus().zoom;
    }

    private void drawTrack(TrackResult result) {
        if (mapView != null) {
            // Clearing removes the car marker and all live-update lines too, which is why
            // carMarker is reset just below.
            mapView.getMap().clear();
        }
        carMarker = null;
        polylines.clear();
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (ArrayList<TrackPoint> segment : result.segments) {
            ArrayList<LatLng> points = new ArrayList<>();
            for (TrackPoint point : segment) {
                LatLng latLng = toLatLng(point);
                points.add(latLng);
                // Every drawn point is added to the bounds, so the later fit shows the whole
                // track.
                boundBuilder.include(latLng);
            }
            PolylineOptions ooPolyline = new PolylineOptions().width(10)
                    .color(TRACK_COLORS[polylines.size() % TRACK_COLORS.length]).points(points);
            polylines.add(ooPolyline);
        }
        try {
            if( !polylines.isEmpty() && baiduMap !=null) {
                for (PolylineOptions overlayOptions : polylines) {
                    baiduMap.addOverlay(overlayOptions);
                }
                // The bounds go through the pending-state path, which fits the map to them once it
                // is ready.
                applyPendingState(null,toGeoBounds(boundBuilder.build()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private LatLng toLatLng(TrackPoint point) {
        return convertCoord(point.coordType, point.latitude, point.longitude);
    }

    private static LatLngBounds toLatLngBounds(GeoBounds geoBounds) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The stored north-east corner and south-west corner are enough to rebuild the box.
        builder.include(new LatLng(geoBounds.getNorthLat(), geoBounds.getNorthLng()));
        builder.include(new LatLng(geoBounds.getSouthLat(), geoBounds.getSouthLng()));
        return builder.build();
    }

    private static GeoBounds toGeoBounds(LatLngBounds latLngBounds) {
        GeoBounds geoBounds = new GeoBounds();
        geoBounds.setNorthLat(latLngBounds.northeast.latitude);
        geoBounds.setNorthLng(latLngBounds.northeast.longitude);
        geoBounds.setSouthLat(latLngBounds.southwest.latitude);
        geoBounds.setSouthLng(latLngBounds.southwest.longitude);
        return geoBounds;
    }

    private static LatLng geoPointToLatLng(GeoPoint point) {
        // Follows the same conversion as track points, so pending points are placed consistently
        // with drawn lines.
        return convertCoord(point.coordType, point.getLatitude(), point.getLongitude());
    }

    private void clearOverlays() {
        if (mapView != null) {
            mapView.getMap().clear();
        }
        carMarker = null;
    }

    /**
     * Clearing currentPoint means the next live fix does not join to a point from the cleared
     * track.
     */
    private final void resetTrack() {
        currentPoint = null;
        updateInfoText(null);
        clearOverlays();
    }


    public final void setTrackPoints(List<TrackPoint> points) {
        // A null list clears the map and the current point instead of loading anything.
        if (points == null) {
            resetTrack();
            return;
        }
        Logger.info("map track", "获取GPS点数据： " + points.size());
        new MapLoadTask(null, points).execute();
    }

    private void handleTimerMessage(Message msg) {
        // Only the poll message is handled, and other message codes are ignored.
        if (msg.what != 2000) {
            return;
        }
        DvrManager dm = DvrManager.getInstance();
        // While the manager is missing or busy, the request is skipped but the next poll is still
        // scheduled.
        if (dm == null || dm.isBusy()) {
            handler.sendEmptyMessageDelayed(2000, 15000);
            return;
        }
        requestDeviceGps();
        // Reschedules itself, so after the first three-second delay polling runs every fifteen
        // seconds until paused or destroyed.
        handler.sendEmptyMessageDelayed(2000, 15000);

    }

    public void setMapListener(MapListener listener) {
        mapListener = listener;
    }

    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes without an address are skipped, and nothing happens once the map has been
            // destroyed.
            if (bdLocation == null || mapView == null || !bdLocation.hasAddr()) return;
            MyLocationData locationData = new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
            // Only the first accepted fix moves the camera; later fixes update just the location
            // icon.
            if (isFirstLocation) {
                isFirstLocation = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(locationData.latitude, locationData.longitude));
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }
}
