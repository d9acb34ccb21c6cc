/*
 * Shows one alarm record on a Baidu map. It draws a car marker rotated by the record's direction,
 * centres the map on it, and opens an info window with speed, date and address. The record arrives
 * as the serializable "speed_bean" intent extra; with none, the map only gets the zoom-16 setup.
 * initView must run before initData, since initData uses the baiduMap that initView fetches. The
 * MapView is resumed, paused and destroyed along with the activity.
 */
package com.landetia.rcc.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.SpeedBehavior;

@ClassMeta(layout = R.layout.activity_alarm_location, title = R.string.alarm_location)
public class AlarmLocationActivity extends BaseActivity {

    @BindView(R.id.map_view)
    MapView mMapView;
    /**
     * This is null until initView runs; initData and the helper methods dereference it.
     */
    private BaiduMap baiduMap;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        SpeedBehavior speedBehavior = (SpeedBehavior) getIntent().getSerializableExtra("speed_bean");
        // When the extra is missing or not a SpeedBehavior, nothing is drawn and the map keeps its
        // initial state.
        if (speedBehavior != null) {
            LatLng carLatLng = new LatLng(speedBehavior.getLat(), speedBehavior.getLon());
            BitmapDescriptor bdA = BitmapDescriptorFactory
                    .fromResource(R.drawable.map_car_location);
            // The rotation is 360 minus the direction. For example, direction 90 gives 270, and
            // direction 0 gives 360, a full turn. Anchor 0.5, 0.5 centres the icon on the
            // coordinate.
            MarkerOptions option = new MarkerOptions()
                    .position(carLatLng)
                    .rotate(360.0F - speedBehavior.getDirection())
                    .icon(bdA)
                    .anchor(0.5f, 0.5f);
            baiduMap.addOverlay(option);
            //地图移动至设备所在位置
            moveMapTo(carLatLng.latitude, carLatLng.longitude);
            // The info window uses the same lat and lon as the marker, so it opens at the car.
            showAlarmWindow(speedBehavior);
        }
    }

    @Override
    protected void initView() {
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);//开启定位图层
        mMapView.showScaleControl(false);//设置是否显示地图上比例尺
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);//禁止手势倾斜
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手势旋转
        //地图初始化
        MapStatus.Builder builder = new MapStatus.Builder();
        // Only the zoom is set here; moveMapTo later supplies the target.
        builder.zoom(16);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void moveMapTo(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        MapStatus.Builder build = new MapStatus.Builder();
        // Only the target is set, so this update pans the camera to the point.
        build.target(latLng);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(build.build()));

    }

    /**
     * 显示地图信息框
     */
    private void showAlarmWindow(SpeedBehavior speedBehavior) {
        View view = View.inflate(this, R.layout.map_alarm_window, null);
        TextView speed = (TextView) view.findViewById(R.id.speed);
        TextView date = (TextView) view.findViewById(R.id.date);
        TextView address = (TextView) view.findViewById(R.id.address);
        LinearLayout speed_view = (LinearLayout) view.findViewById(R.id.speed_view);
        // The speed row is made visible only for a nonzero speed. With zero, its visibility stays
        // as map_alarm_window defines it.
        if (speedBehavior.getSpeed() != 0){
            speed_view.setVisibility(View.VISIBLE);
            speed.setText(String.format(getString(R.string.behavior_kmh),
                    String.valueOf(speedBehavior.getSpeed())));
        }
        date.setText(speedBehavior.getAlarmDate());
        address.setText(speedBehavior.getAddress());
        LatLng latLng = new LatLng(speedBehavior.getLat(), speedBehavior.getLon());
        // -40 is the vertical pixel offset of the window from the point.
        InfoWindow infoWindow = new InfoWindow(view, latLng, -40);
        baiduMap.showInfoWindow(infoWindow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the activity's own teardown runs.
        mMapView.onDestroy();
        super.onDestroy();
    }
}
