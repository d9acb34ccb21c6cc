/*
 * Shows the user's car on a map and tracks the phone's own position beside it. A one-second
 * runnable makes the DeviceGpsPresenter load the car's GPS every 30 seconds, and showDeviceGps
 * places or moves the car marker, then starts a reverse geocode for its address. A LocationClient
 * feeds the phone's fixes into the map's location layer, which distances, nearby search and
 * navigation read. Keyword suggestions, city and nearby POI searches draw results through
 * ClickablePoiOverlay and PoiInfoPopupWindow. The shared addressPending flag decides whether each
 * reverse-geocode answer goes to the car's info window or to the POI popup.
 */
package com.landetia.rcc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNaviSettingManager;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.panosdk.plugin.indoor.util.ScreenUtils;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.map.overlay.ClickablePoiOverlay;
import com.landetia.rcc.ui.presenter2.DeviceGpsPresenter;
import com.landetia.rcc.ui.views.DeviceGpsDetailView;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.util.LocationUtils;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.NumberUtils;
import com.landetia.rcc.util.TitleBarHelper;
import com.landetia.rcc.widget.myview.PoiInfoPopupWindow;
import com.google.gson.Gson;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆地图位置界面
 */
@ClassMeta(layout = R.layout.activity_car_location, title = R.string.car_location)
public class CarLocationActivity extends BaseActivity implements BaiduMap.OnMapTouchListener,
        BaiduMap.OnMarkerClickListener, DeviceGpsDetailView, PoiInfoPopupWindow.PoiActionListener {
    private static final String TAG = CarLocationActivity.class.getSimpleName();
    /**
     * Holds the app root directory with "/BNSDK" appended. It is passed to the navigation init as
     * the folder name, and prepareNaviDir joins it under the external storage root.
     */
    private static final String naviDir = CarGuardApp.rootDir + "/BNSDK";
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.car_speed)
    TextView mCarSpeed;
    @BindView(R.id.gps_date)
    TextView mGpsDate;
    @BindView(R.id.refresh_account)
    TextView mRefreshAccount;
    @BindView(R.id.refresh_animation)
    ImageView mRefreshAnimation;
    @BindView(R.id.around_search)
    TextView mAroundSearch;
    @BindView(R.id.map_search)
    AutoCompleteTextView mMapSearch;
    /**
     * Set in initMap. Its getLocationData() is null until the first location fix arrives, and
     * several methods below read it.
     */
    private BaiduMap baiduMap;
    private PoiSearch poiSearch = null;
    private SuggestionSearch suggestionSearch = null;
    private GeoCoder geoCoder = null;
    private LocationClient locationClient;
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Cleared by the first accepted location fix, so the one-time work in LocationReceiver runs
     * once per activity instance.
     */
    private boolean firstLocation = true;
    /**
     * carMarker is created by the first showDeviceGps call and then only moved and rotated.
     * poiMarker is the single marker for a picked suggestion and is removed before it is replaced.
     */
    private Marker carMarker, poiMarker;
    /**
     * True only until the first car position arrives, so the map centres on the car once and later
     * refreshes leave the user's panning alone.
     */
    private boolean needCenter = true;
    private LatLng carLatLng;
    /**
     * Also used as the car marker's title, and onMarkerClick compares marker titles with it to
     * tell the car apart from POI markers.
     */
    private String license;//车牌号码
    private ArrayAdapter<String> suggestionAdapter = null;
    private String city;
    /**
     * Rebuilt on every suggestion result with only entries whose key is non-null, the same filter
     * used for the adapter's keyword list, so a dropdown position indexes both lists alike.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
    private ClickablePoiOverlay poiOverlayManager;
    /**
     * address feeds the POI popup, and pendingAddress feeds the car's info window. The two stay
     * apart because reverse-geocode answers for either target come back through one listener.
     */
    private String selectedTitle, address, pendingAddress;
    /**
     * Destination for the popup distance and for navigation. It is set by suggestion picks, marker
     * clicks and the info window's navigation button.
     */
    private LatLng targetLatLng;
    private PoiInfoPopupWindow infoPopup = null;
    private Overlay baseStationOverlay;
    private String sdcardPath = null;
    /**
     * addressPending is true while a reverse geocode for the car is outstanding. gpsLocated is
     * false when the shown position comes from a base station rather than GPS.
     */
    private boolean addressPending, gpsLocated;
    private DeviceGpsRsp.DeviceGpsBean deviceGps;
    private Handler handler = new Handler();
    /**
     * Seconds left until the next GPS load. The runnable shows it and counts it down.
     */
    private int refreshCountdown;
    /**
     * Counts down once per second. From 0 it loads and resets to 30, then shows the value and
     * decrements it. Starting at 0, run 1 loads and shows 30, run 30 shows 1, and run 31 loads
     * again, so loads come 30 seconds apart.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before any other work, so the loop keeps going until onPause removes
            // the callback.
            handler.postDelayed(this, 1000);
            if (refreshCountdown <= 0) {
                ((DeviceGpsPresenter) presenter).loadGps(deviceId);
                refreshCountdown = 30;
            }
            // The text view may be unbound, so the countdown text is only set when it is present.
            if (mRefreshAccount != null)
                mRefreshAccount.setText(String.format(getString(R.string.refresh_account), refreshCountdown));
            refreshCountdown--;
        }
    };
    /**
     * Empty speech-playback callbacks, passed as the last argument to the navigation engine init.
     */
    private BaiduNaviManager.TTSPlayStateListener ttsListener = new BaiduNaviManager.TTSPlayStateListener() {

        @Override
        public void playEnd() {
        }

        @Override
        public void playStart() {
        }
    };

    /**
     * 返回一个Presenter
     *
     * @return 子类Presenter
     */
    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter. That method is protected and returns DeviceGpsPresenter, so a
        // subclass can supply its own presenter while the cast in refreshRunnable still holds.
        return newPresenter();
    }

    protected DeviceGpsPresenter newPresenter() {
        return new DeviceGpsPresenter();
    }

    /**
     * 初始化载入的view
     */
    @Override
    protected void initView() {
        TitleBarHelper.init(this);
        //获取车牌
        license = userName;
        // Gson yields null for an empty string, so with no stored car info the license stays as
        // the login user name.
        String carInfoJson = loginPrefs.getString("car_info", "");
        UserInfoRsp.CarInfoBean carInfo = new Gson().fromJson(carInfoJson, UserInfoRsp.CarInfoBean.class);
        if (carInfo != null) {
            license = carInfo.getLicense();
        }
        infoPopup = new PoiInfoPopupWindow(this, this);
        // initMap assigns baiduMap, which initSearchAndLocation and setListeners both use, so it
        // has to run first.
        initMap();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        initSearchAndLocation();
        setListeners();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);//打开定位图层
        mMapView.showScaleControl(false);//去除地图比例尺
        mMapView.showZoomControls(false);//缩放按钮初始时隐藏，当有坐标后显示
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁止俯视地图
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//禁止地图旋转
        //定位坐标图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_people_location);
        // NORMAL mode shows the custom person icon at each fix without moving the camera. Centring
        // is done explicitly through moveMapTo.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, bitmap);
        baiduMap.setMyLocationConfiguration(configuration);

        MapStatus.Builder statusBuilder = new MapStatus.Builder();
        statusBuilder.zoom(17.0f);//启动定位时默认放大倍数
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));
        //输入框自动关联提示
        suggestionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line);
        mMapSearch.setAdapter(suggestionAdapter);
        // Suggestions drop down after a single typed character.
        mMapSearch.setThreshold(1);
    }

    private void initSearchAndLocation() {
        //POI管理器
        poiOverlayManager = new ClickablePoiOverlay(baiduMap);
        //地理编码
        geoCoder = GeoCoder.newInstance();
        //POI检索
        poiSearch = PoiSearch.newInstance();
        //在线建议查询
        suggestionSearch = SuggestionSearch.newInstance();
        // Listeners are attached before any request is made, so no result can arrive with nobody
        // to handle it.
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);
        poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        //初始化定位监听
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationReceiver);
        //设定定位配置
        LocationClientOption option = new LocationClientOption();
        // Each fix must carry an address: hasAddr() gates LocationReceiver, and the city it
        // supplies drives suggestion and city searches.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIgnoreKillProcess(false);
        //需要位置描述信息
        option.setIsNeedLocationDescribe(true);
        //需要使用GPS定位数据时，必需设置为true
        option.setOpenGps(true);
        // Fixes come back as BD09LL coordinates, the same type startNavigation declares for its
        // route nodes.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // Requests a new fix every 3000 ms, so the location layer and city keep updating while the
        // client runs.
        option.setScanSpan(3000);
        locationClient.setLocOption(option);

        // Goes through the generated permissions dispatcher. It calls startLocation once the
        // location permission check passes, so locationClient is only started with permission
        // granted.
        CarLocationActivityPermissionsDispatcher.startLocationWithPermissionCheck(this);
    }

    private void setListeners() {
        baiduMap.setOnMapTouchListener(this);//地图监听
        baiduMap.setOnMarkerClickListener(this);//标记监听
        //输入框自动匹配
        mMapSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                Logger.debug(TAG, "afterTextChanged city = " + city + "...size = " + suggestions.size());
                // city is only set by the first location fix, so before then typing asks for no
                // suggestions.
                if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(city)) {
                    return;
                }
                suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(city));
            }
        });
        //选择SearchView自动联想到Item
        mMapSearch.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes suggestions directly. This relies on the adapter's keywords being
            // built with the same non-null-key filter.
            Logger.debug(TAG, "setOnItemClickListener key = " + suggestions.get(position).key);
            SuggestionResult.SuggestionInfo suggestion = suggestions.get(position);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            // Clears the previous single marker and any overlay of search results, so only the new
            // pick is shown.
            if (poiMarker != null) poiMarker.remove();
            if (poiOverlayManager != null) poiOverlayManager.clearOverlays();
            //内部联想
            if (suggestion.pt != null) {
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.poi_selected);
                MarkerOptions options = new MarkerOptions().position(suggestions.get(position).pt).icon(bitmap);
                poiMarker = (Marker) baiduMap.addOverlay(options);
                selectedTitle = suggestion.key;
                // A placeholder until the reverse geocode answers. addressPending is not set here,
                // so the answer goes through updateAddress into the popup and this marker's extra
                // info.
                address = getString(R.string.analyze_now);//先显示正在解析中
                targetLatLng = suggestion.pt;
                poiMarker.setTitle(selectedTitle);
                Bundle bundle = new Bundle();
                bundle.putString("address", address);
                poiMarker.setExtraInfo(bundle);
                // The answer arrives later in geoCodeListener, so the popup shown just below first
                // has the placeholder text.
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(suggestion.pt));//实时获取地址
                moveMapTo(targetLatLng.latitude, targetLatLng.longitude);
                showPoiPopup();
            } else {
                //外部联想
                poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(suggestion.key));
            }
        });
    }

    @Override
    protected void onResume() {
        // Resetting to 0 makes the first run after resume load at once instead of waiting out the
        // old countdown.
        refreshCountdown = 0;
        handler.post(refreshRunnable);
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotating);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        mRefreshAnimation.startAnimation(rotateAnimation);
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops GPS polling while paused. onResume restarts it with an immediate load.
        handler.removeCallbacks(refreshRunnable);
        mRefreshAnimation.clearAnimation();
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the three search objects and stops location updates before the map view is
        // destroyed.
        geoCoder.destroy();
        suggestionSearch.destroy();
        poiSearch.destroy();
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        carMarker = null;
        baseStationOverlay = null;
        infoPopup.dismiss();
        super.onDestroy();
    }

    @OnClick({R.id.around_search, R.id.back_btn, R.id.track_replay, R.id.map_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.around_search://附近
                Intent intent = new Intent(this, AroundSearchActivity.class);
                // Request code 1. The chosen keyword comes back through onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.track_replay://轨迹回放
                Bundle bundle = new Bundle();
                // The last track date is passed only if a GPS result has already arrived.
                if (deviceGps != null) bundle.putString("last_date", deviceGps.getLastTrackDate());
                openActivity(TrackReplayActivity.class, bundle);
                break;
            case R.id.map_search://隐藏POI信息弹窗
                infoPopup.dismiss();
                break;
        }
    }

    @OnCheckedChanged({R.id.satellite_switch, R.id.traffic_switch})
    public void onSwitchChanged(CheckBox button, boolean checked) {
        switch (button.getId()) {
            case R.id.satellite_switch://卫星地图
                if (checked) baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                else baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                break;
            case R.id.traffic_switch://实时交通
                baiduMap.setTrafficEnabled(checked);
                break;
        }
    }

    /**
     * Both buttons only recentre the map. The phone button does nothing until a fix exists.
     */
    @OnClick({R.id.my_location, R.id.car_location})
    public void onLocationChanged(ImageView button) {
        switch (button.getId()) {
            case R.id.my_location://我的位置
                moveToMyLocation();
                break;
            case R.id.car_location://车辆位置
                moveToCar();
                break;
        }
    }

    /**
     * The start is the phone's current fix and the end is targetLatLng. BNRoutePlanNode takes
     * longitude before latitude, which is why the arguments are swapped against LatLng.
     */
    private void startNavigation() {
        LatLng startLatLng = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        BNRoutePlanNode startNode = new BNRoutePlanNode(startLatLng.longitude, startLatLng.latitude,
                "起点", "起点", BNRoutePlanNode.CoordinateType.BD09LL);
        BNRoutePlanNode targetNode = new BNRoutePlanNode(targetLatLng.longitude, targetLatLng.latitude,
                "终点", "终点", BNRoutePlanNode.CoordinateType.BD09LL);
        Bundle bundle = new Bundle();
        bundle.putSerializable("start", startNode);
        bundle.putSerializable("end", targetNode);
        openActivity(NavigationActivity.class, bundle);
    }

    /**
     * Receives every fix from locationClient. Fixes without an address are dropped, so city is
     * always taken from a fix that has one.
     */
    private class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null || mMapView == null || !bdLocation.hasAddr()) return;
            Logger.debug(TAG, "bdLocation = " + bdLocation.toString() + "..has addr = " + bdLocation.hasAddr());
            MyLocationData locationData = new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build();
            Logger.debug(TAG, "location address = " + bdLocation.getAddress().address
                    + "...des = " + bdLocation.getLocationDescribe());
            // Feeding the location layer is what makes getLocationData() non-null. Distances,
            // nearby search and isLocationReady depend on it.
            baiduMap.setMyLocationData(locationData);
            city = bdLocation.getCity();
            // Runs once. Nearby search becomes visible only now because it needs a fix as its
            // centre.
            if (firstLocation) {
                mAroundSearch.setVisibility(View.VISIBLE);
                firstLocation = false;
                // If the car arrived before the first fix, its info window showed "--" for
                // distance. Redrawing it now fills in the real distance.
                if (carLatLng != null) showInfoWindow(carLatLng, pendingAddress);
                //百度导航
                if (prepareNaviDir()) {
                    initNavi();
                }
            }
        }
    }

    /**
     * Returns whether a phone fix exists. Without one, and only if location services are off, it
     * shows the progress dialog with the GPS-off message.
     */
    private boolean isLocationReady() {
        if (baiduMap.getLocationData() == null) {//还未定位成功
            if (!LocationUtils.isLocationEnabled(this)) {
                showProgressDialog();
                loadingDialog.setMessage(getString(R.string.open_gps_failed));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRetry() {
        // Opens the system location settings under request code 110.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 110);
    }

    @Override
    public void showDeviceGps(DeviceGpsRsp.DeviceGpsBean device) {
        // A null result leaves the marker, texts and polling as they were.
        if (device == null) return;
        //先显示GPS数据
        gpsLocated = true;
        deviceGps = device;
        // Reformats the track time from seconds precision to minutes, e.g. "2020-01-02 03:04:05"
        // becomes "2020-01-02 03:04".
        mGpsDate.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", device.getLastTrackDate()));
        mCarSpeed.setText(String.format(getString(R.string.behavior_kmh), NumberUtils.formatTwoDecimals((float) device.getLastTrackSpeed())));
        carLatLng = new LatLng(device.getLastTrackLat(), device.getLastTrackLon());
        // Any earlier base-station circle is removed each refresh. showBaseStationRange redraws it
        // only when the fallback below applies.
        if (baseStationOverlay != null) baseStationOverlay.remove();
        // Both times are parsed only for the debug log. The choice below uses the presence of the
        // date strings instead.
        long baseTime = DateUtils.parseToMillis(device.getLastBaseStationDate(), "yyyy-MM-dd HH:mm:ss");
        long gpsTime = DateUtils.parseToMillis(device.getLastTrackDate(), "yyyy-MM-dd HH:mm:ss");
        Logger.debug(TAG, "基站时间 = " + baseTime + "...GPS时间 = " + gpsTime);
        //没有GPS时间而有基站时间时，显示基站位置
        if (TextUtils.isEmpty(device.getLastTrackDate()) && !TextUtils.isEmpty(device.getLastBaseStationDate())) {
            gpsLocated = false;//基站定位
            mGpsDate.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", device.getLastBaseStationDate()));
            carLatLng = new LatLng(device.getLastBaseStationLat(), device.getLastBaseStationLon());
            showBaseStationRange();
        }
        if (carMarker == null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_car_location);
            MarkerOptions options = new MarkerOptions()
                    .position(carLatLng)
                    .rotate(360f - device.getLastTrackDirection())
                    .icon(bitmap)
                    .anchor(0.5f, 0.5f)
                    .zIndex(0);
            carMarker = (Marker) baiduMap.addOverlay(options);
            // The license title is how onMarkerClick recognises this marker as the car.
            carMarker.setTitle(license);
        } else {
            carMarker.setRotate(360f - device.getLastTrackDirection());
            carMarker.setPosition(carLatLng);
        }
        if (needCenter) {
            needCenter = false;
            moveMapTo(carLatLng.latitude, carLatLng.longitude);
            mMapView.showZoomControls(true);
            Point point = new Point();
            // Places the zoom controls at six sevenths of the screen width and half the height,
            // e.g. a 1080x1920 screen gives integer (925, 960).
            point.set(ScreenUtils.getScreenWidth(this) * 6 / 7, ScreenUtils.getSreenHeight(this) / 2);
            mMapView.setZoomControlsPosition(point);
        }
        //显示正在解析中
        pendingAddress = getString(R.string.analyze_now);
        showInfoWindow(carLatLng, pendingAddress);
        // Set before the request so that geoCodeListener routes the answer to the car's info
        // window and not to the POI popup.
        addressPending = true;
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(carLatLng));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the keyword returned from AroundSearchActivity whatever the request code.
        // Without a fix or a keyword nothing is searched.
        if (data == null) return;
        String keyword = data.getStringExtra("keyword");
        if (baiduMap.getLocationData() == null || TextUtils.isEmpty(keyword)) return;
        Logger.debug(TAG, "keyword = " + keyword);
        // The loading indicator is hidden in onGetPoiResult when the search answers.
        showLoading("");
        LatLng location = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        // Searches within 5000 m of the phone's fix, nearest first, from page 0. Results arrive at
        // poiResultListener.
        poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).
                sortType(PoiSortType.distance_from_near_to_far).location(location).radius(5000).pageNum(0));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Logger.debug(TAG, "onMarkerClick...title = " + marker.getTitle());
        selectedTitle = marker.getTitle();
        targetLatLng = marker.getPosition();
        // The car is recognised by its title. Clicking it only re-requests its address, and the
        // answer redraws the car's info window.
        if (license.equals(marker.getTitle())) {//车辆位置
            addressPending = true;
            pendingAddress = getString(R.string.analyze_now);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(targetLatLng));
        } else {
            // Resets every result marker to its numbered asset icon (index 0 uses
            // "Icon_mark1.png") before the clicked one is raised and highlighted, so only one
            // marker looks selected.
            for (int i = 0; i < poiOverlayManager.getOverlays().size(); i++) {
                Marker singleMarker = (Marker) poiOverlayManager.getOverlays().get(i);
                singleMarker.setIcon(BitmapDescriptorFactory
                        .fromAssetWithDpi("Icon_mark" + (i + 1) + ".png"));
            }
            marker.setToTop();
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.poi_selected));
            // Reads the address stored in the marker's extra info, written when the marker was
            // created or updated by updateAddress.
            address = marker.getExtraInfo().getString("address");
            showPoiPopup();
        }
        moveMapTo(marker.getPosition().latitude, marker.getPosition().longitude);
        // Returning true consumes the click after the map has moved to the marker.
        return true;
    }

    @Override
    public void onSearchClick() {
        Intent intent = new Intent(this, AroundSearchActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onNavigationClick() {
        startNavigation();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any map touch closes the POI popup.
        infoPopup.dismiss();
    }

    /**
     * 地图上画基站误差圆形区域
     */
    public void showBaseStationRange() {
        //基站误差
        CircleOptions circleOptions = new CircleOptions().fillColor(0x9087CEEB) // 圆形的填充颜色
                .center(carLatLng) // 圆心
                .stroke(new Stroke(2, 0xA000BFFF))
                .radius(deviceGps.getLastBaseStationRange()) // 半径
                .zIndex(5);
        // The overlay is kept so the next showDeviceGps can remove it before drawing again.
        baseStationOverlay = baiduMap.addOverlay(circleOptions);
    }

    /**
     * Shows the resolved address in the popup and stores it in poiMarker's extra info, so clicking
     * that marker again shows the resolved text. It also clears addressPending.
     */
    private void updateAddress() {
        infoPopup.setAddress(address);
        if (poiMarker != null && !addressPending) {
            Bundle bundle = new Bundle();
            bundle.putString("address", address);
            poiMarker.setExtraInfo(bundle);
        }
        addressPending = false;
    }

    private void moveToMyLocation() {
        if (isLocationReady()) {
            moveMapTo(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        }
    }

    private void moveToCar() {
        if (carLatLng != null) moveMapTo(carLatLng.latitude, carLatLng.longitude);
    }

    /**
     * Only the target is set, so the current zoom level is kept while the map pans.
     */
    private void moveMapTo(double latitude, double longitude) {
        LatLng location = new LatLng(latitude, longitude);
        MapStatus.Builder statusBuilder = new MapStatus.Builder();
        statusBuilder.target(location);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(statusBuilder.build()));
    }

    /**
     * Fills and shows the bottom popup for the selected place. It needs a phone fix, because the
     * distance is measured from it.
     */
    private void showPoiPopup() {
        infoPopup.setPoiName(selectedTitle);
        infoPopup.setAddress(address);
        LatLng selfLocation = new LatLng(baiduMap.getLocationData().latitude, baiduMap.getLocationData().longitude);
        // Metres are divided by 1000 and shown with two decimals, e.g. 1500 m becomes 1.5 km
        // before formatting.
        String distance = String.format(getString(R.string.behavior_km), NumberUtils.formatTwoDecimals(
                (float) DistanceUtil.getDistance(selfLocation, targetLatLng) / 1000));
        infoPopup.setDistance(distance);
        infoPopup.showAtLocation((View) findViewById(R.id.location_layout), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a new car bubble each call. Before the first fix the distance reads "--". The locate
     * mode shows either GPS or the base station with its error range in metres.
     */
    private void showInfoWindow(LatLng location, String address) {
        View infoView = View.inflate(this, R.layout.map_info_window, null);
        TextView nameView = (TextView) infoView.findViewById(R.id.name);
        TextView distanceView = (TextView) infoView.findViewById(R.id.distance);
        TextView addressView = (TextView) infoView.findViewById(R.id.address);
        TextView locateMode = (TextView) infoView.findViewById(R.id.locate_mode);
        TextView navigationView = (TextView) infoView.findViewById(R.id.start_navigation);
        ImageView close = (ImageView) infoView.findViewById(R.id.close);
        nameView.setText(userName);
        String distance = "--";
        if (baiduMap.getLocationData() != null) {//自己位置已经定位
            distance = NumberUtils.formatTwoDecimals((float) DistanceUtil
                    .getDistance(new LatLng(baiduMap.getLocationData().latitude,
                            baiduMap.getLocationData().longitude), location) / 1000);
        }
        distanceView.setText(String.format(getString(R.string.car_distance), distance));
        addressView.setText(String.format(getString(R.string.car_address), address));
        //定位模式
        if (gpsLocated) locateMode.setText(String.format(getString(R.string.locate_mode), "GPS"));
        else
            locateMode.setText(String.format(getString(R.string.locate_mode), "基站（误差范围：" + deviceGps.getLastBaseStationRange() + "米）"));
        // The navigation button captures this call's location, so it routes to where the bubble
        // was drawn.
        navigationView.setOnClickListener(v -> onNavigateClick(location, v));
        close.setOnClickListener(this::onBackClick);
        // The bubble is drawn 40 pixels above the point, i.e. offset -40 on the y axis.
        InfoWindow infoWindow = new InfoWindow(infoView, location, -40);
        baiduMap.showInfoWindow(infoWindow);
    }

    private void onNavigateClick(LatLng location, View view) {
        // Navigation needs a phone fix as its start, so without one it only shows the GPS-off
        // prompt.
        if (isLocationReady()) {
            targetLatLng = location;
            startNavigation();
        }
    }

    private void onBackClick(View view) {
        baiduMap.hideInfoWindow();
    }

    void startLocation() {
        // Location updates start only here, which the dispatcher reaches after the permission is
        // granted.
        locationClient.start();
        CarGuardApp.initStorageDirs();
    }

    void showRationale(final PermissionRequest request) {
        showPermissionRationale(R.string.permission_location, request);
    }

    /**
     * Without location permission the screen cannot work, so it closes after the toast.
     */
    void onLocationPermissionDenied() {
        toast(getString(R.string.can_not_location_by_permission_denied));
        finish();
    }

    void onLocationPermissionNeverAsk() {
        showWarningDialog(getString(R.string.car_location));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the generated dispatcher route the grant result to startLocation or to the denial
        // handlers.
        CarLocationActivityPermissionsDispatcher.onPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Handles both city and nearby searches. Errors other than the three checked below are ignored
     * without a message.
     */
    private OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // Hidden first, so the indicator from onActivityResult goes away whatever the result.
            hideLoading();
            //获取POI检索结果
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                toast("未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                infoPopup.dismiss();
                if (poiMarker != null) poiMarker.remove();
                // A successful result replaces the single suggestion marker with the numbered
                // result overlay and zooms to fit all points.
                poiOverlayManager.setPoiResult(result);//标记所有的POI点
                poiOverlayManager.show();
                poiOverlayManager.zoomToFit();
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                // 当输入关键字在本市没有找到，但在其他城市找到时，返回包含该关键字信息的城市列表
                StringBuilder builder = new StringBuilder();
                builder.append("在");
                List<CityInfo> suggestCities = result.getSuggestCityList();
                for (CityInfo info : suggestCities) {
                    builder.append(info.city);
                    builder.append(",");
                }
                builder.append("找到结果");
                toast(builder.toString());
                return;
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {}

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };
    private OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            Logger.debug(TAG, "OnGetSuggestionResultListener res = " + res);
            // A null result keeps the old suggestions and adapter.
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            suggestions.clear();
            List<String> keywords = new ArrayList<>();
            for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                if (info.key != null) suggestions.add(info);
                Logger.info(TAG, "OnGetSuggestionResultListener city = " + info.city + "..district = " + info.district
                        + "..address = " + info.address);
                if (info.key != null) keywords.add(info.key);
            }
            // A fresh adapter is built each time so the dropdown shows exactly this batch of
            // keywords.
            suggestionAdapter = new ArrayAdapter<>(CarLocationActivity.this,
                    android.R.layout.simple_dropdown_item_1line, keywords);
            mMapSearch.setAdapter(suggestionAdapter);
            suggestionAdapter.notifyDataSetChanged();
        }
    };
    private OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {
        //编码
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Forward geocoding is never requested on this screen, so this only logs success.
            if (result == null || result.error !=
                    SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            Logger.debug(TAG, "GetGeoCodeResult SUCCESS!");
        }

        //反编码
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                // A failure still ends the pending state, so the car's window or the POI popup
                // stops showing the "analyzing" text.
                if (addressPending) {
                    pendingAddress = getString(R.string.unknown_address);
                    showInfoWindow(carLatLng, pendingAddress);
                } else {
                    address = getString(R.string.unknown_address);
                    updateAddress();
                }
                addressPending = false;
                return;
            }
            Logger.debug(TAG, "ReverseGeoCodeResult address = " + result.getAddress());
            if (addressPending) {
                // The car's window gets the address plus the semantic description and is drawn at
                // the location the geocoder returned. A POI gets only the address.
                pendingAddress = result.getAddress() + " " + result.getSematicDescription();
                showInfoWindow(result.getLocation(), pendingAddress);
            } else {
                address = result.getAddress();
                updateAddress();
            }
            addressPending = false;
        }
    };

    /**
     * Initialises the navigation engine with the storage root and naviDir. On success
     * initNaviSettings applies the navigation preferences.
     */
    private void initNavi() {
        BaiduNaviManager.getInstance().init(this, sdcardPath, naviDir, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int i, String s) {
                String result;
                // An auth code of 0 means the key check passed. Only a failure is shown to the
                // user, posted to the UI thread through runOnUiThread.
                if (0 == i) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + s;
                    runOnUiThread(() -> toastMessage(result));
                }
                Logger.info(TAG, "onAuthResult auth info = " + result);
            }

            private void toastMessage(String msg) {
                toast(msg);
            }

            @Override
            public void initStart() {
                Logger.info(TAG, "BNavigation initStart ......");
            }

            @Override
            public void initSuccess() {
                //初始化导航设置
                initNaviSettings();
            }

            @Override
            public void initFailed() {
                toast("百度导航引擎初始化失败");
            }
        }, null, null, ttsListener);
    }

    /**
     * Returns false when no external storage is mounted. Otherwise it makes sure the folder under
     * the storage root exists before navigation is initialised.
     */
    private boolean prepareNaviDir() {
        sdcardPath = getSdcardPath();
        if (sdcardPath == null) return false;
        // naviDir already holds the app root path, so the folder is created beneath the storage
        // root by this join.
        File file = new File(sdcardPath, naviDir);
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the external storage root only when its state is mounted, and null otherwise.
     * prepareNaviDir treats null as a reason to skip navigation.
     */
    private String getSdcardPath() {
        String sdcardPath = null;
        boolean sdcardExist = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardPath = Environment.getExternalStorageDirectory().toString();
        }
        return sdcardPath;
    }

    /**
     * Applied only after initSuccess, because these settings act on the initialised navigation
     * engine.
     */
    private void initNaviSettings() {
        // 设置昼夜模式
        BNaviSettingManager.setDayNightMode(2);
        // 显示全程路况条，设置语音播报模式
        BNaviSettingManager.setShowTotalRoadConditionBar(1);
        BNaviSettingManager.setVoiceMode(1);
        // 是否开启路况叠加
        BNaviSettingManager.setRealRoadCondition(1);
        BNaviSettingManager.setIsAutoQuitWhenArrived(true);
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("tts_app_id", "YOUR_TTS_APP_ID");
        BNaviSettingManager.setNaviSdkParam(bundle_1);
    }
}
