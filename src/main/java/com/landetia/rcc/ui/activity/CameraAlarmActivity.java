/*
 * Shows one camera alarm record on a map and lists its attached media beneath it. initView sets up
 * the map: location layer on, scale control hidden, overlook and rotate gestures off, zoom 16.
 * initData then reads a SpeedBehavior from the "speed_bean" extra. It places a car marker rotated
 * by the record's direction, centres the map on it and opens an info window with speed, date and
 * address. For each attachment it appends a camera label and, unless the media is mp4, an image
 * loaded with Glide. The MapView's resume, pause and destroy calls follow the activity's own.
 */
package com.landetia.rcc.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.SpeedBehavior;
import com.landetia.rcc.util.DeviceUtils;

/**
 * ClassMeta supplies the layout and the title resource to the base activity.
 */
@ClassMeta(layout = R.layout.activity_camera_alarm,title = R.string.rcc_23)
public class CameraAlarmActivity extends BaseActivity{

  @BindView(R.id.map_view)
  MapView mMapView;
  @BindView(R.id.layout_view)
  LinearLayout containerView;
  private BaiduMap baiduMap;
  private String[] cameraAlarmTexts;

  /**
   * There is no presenter; the screen is built entirely from intent data.
   */
  @Override protected BasePresenter createPresenter() {
    return null;
  }

  @Override protected void initView() {
    cameraAlarmTexts=getResources().getStringArray(R.array.camera_alarm);
    // initData draws on baiduMap, so it relies on initView having run first.
    baiduMap = mMapView.getMap();
    /**
     * 是否开启定位图层
     */
    baiduMap.setMyLocationEnabled(true);
    mMapView.showScaleControl(false);
    baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    baiduMap.getUiSettings().setRotateGesturesEnabled(false);
    MapStatus.Builder builder7 = new MapStatus.Builder();
    // Only the zoom is set here; moveMapCenter later animates the centre separately.
    builder7.zoom(16.0f);
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder7.build()));
  }

  @Override protected void initData() {
    SpeedBehavior speedBehavior= (SpeedBehavior) getIntent().getSerializableExtra("speed_bean");
    int titleId=getIntent().getIntExtra("title_id",0);
    // Without the extra, only the prepared empty map is shown, and title_id, which defaults to 0,
    // is never applied.
    if (speedBehavior!=null){
      titleView.setText(titleId);
      LatLng ll = new LatLng(speedBehavior.getLat(), speedBehavior.getLon());
      BitmapDescriptor bitmap = BitmapDescriptorFactory
          .fromResource(R.drawable.map_car_location);

      OverlayOptions option = new MarkerOptions().position(ll)
          .rotate(360 - speedBehavior.getDirection()).icon(bitmap).anchor(0.5f, 0.5f);
      baiduMap.addOverlay(option);
      moveMapCenter(ll.latitude, ll.longitude);
      showAlarmWindow(speedBehavior);
      if (speedBehavior.getAttachmentList()!=null){
        // 10 density units in pixels: at a density of 3.0 the padding is 30 px.
        int padding= (int) (DeviceUtils.getDensity(this)*10);
        for (SpeedBehavior.CameraMedia media:speedBehavior.getAttachmentList()){
          TextView textView=new TextView(this);
          textView.setPadding(padding,padding,padding,padding);
          // Channel 1 is labelled front and channel 2 rear; any other channel still adds a label
          // with no text.
          if (media.getChannelNo()==1){
            textView.setText("前摄");
          }else if (media.getChannelNo()==2){
            textView.setText("后摄");
          }
          textView.setTextColor(Color.BLACK);
          textView.setTextSize(20f);
          containerView.addView(textView);
          // Any media type other than "mp4", including null, gets an image; mp4 items show only
          // their label.
          if (!"mp4".equals(media.getMediaType())){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.getDisplayMetrics(this).heightPixels/3);
            layoutParams.setMargins(padding,padding,padding,padding);
            ImageView imageView=new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this)
              .load(media.getMediaFileUrl()).placeholder(R.drawable.default_news_pic_l))
              .error(R.drawable.default_news_pic_l)).into(imageView);
            // The image is added after its label, so each picture sits under its camera name.
            containerView.addView(imageView);
          }
        }
      }
    }
  }
  private void moveMapCenter(double lat, double lon) {
    LatLng latlng = new LatLng(lat, lon);
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(latlng);
    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
  }

  private void showAlarmWindow(SpeedBehavior speedBehavior) {
    View view = View.inflate(this, R.layout.map_alarm_window,null);
    TextView speed = (TextView) view.findViewById(R.id.speed);
    TextView date = (TextView) view.findViewById(R.id.date);
    TextView address = (TextView) view.findViewById(R.id.address);
    LinearLayout speedView=view.findViewById(R.id.speed_view);
    // The speed row is made visible only for a non-zero speed; otherwise it keeps the visibility
    // set in the layout.
    if (speedBehavior.getSpeed()!=0){
      speedView.setVisibility(View.VISIBLE);
      // The speed is formatted into behavior_kmh as a string, so 80 is substituted as "80".
      speed.setText(String.format(getString(R.string.behavior_kmh),String.valueOf(speedBehavior.getSpeed())));
    }
    date.setText(speedBehavior.getAlarmDate());
    address.setText(speedBehavior.getAddress());
    // The window is anchored at the alarm position with a y offset of -40.
    InfoWindow window=new InfoWindow(view,new LatLng(speedBehavior.getLat(),speedBehavior.getLon()),-40);
    baiduMap.showInfoWindow(window);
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
    // The MapView is destroyed before super.onDestroy, the reverse of resume and pause, which call
    // super first.
    mMapView.onDestroy();
    super.onDestroy();
  }
}
