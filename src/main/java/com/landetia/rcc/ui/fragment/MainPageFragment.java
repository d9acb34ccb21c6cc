/*
 * Shows the home screen for one car: a locked map with the car's last position, live readings for
 * voltage, speed and total mileage, the distance left until maintenance, and a grid of entries
 * that each open another screen. A Handler loop asks the CarStatusPresenter for the GPS position
 * every 30 seconds while the fragment is resumed and shown, and the view callbacks showGps,
 * showObd and showSubInfo take the results. The remaining mileage uses the mileage stored by the
 * latest showObd call, so it is only current if showObd ran first. The car licence in the title is
 * read as JSON from the login preferences.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.ui.activity.AccidentDisposeActivity;
import com.landetia.rcc.ui.activity.AlarmSettingActivity;
import com.landetia.rcc.ui.activity.CarBusinessActivity;
import com.landetia.rcc.ui.activity.CarDetectionActivity;
import com.landetia.rcc.ui.activity.CarHideActivity;
import com.landetia.rcc.ui.activity.CarLocationActivity;
import com.landetia.rcc.ui.activity.DVRActivity;
import com.landetia.rcc.ui.activity.DriveBehaviorActivity;
import com.landetia.rcc.ui.activity.DriveReviewActivity;
import com.landetia.rcc.ui.activity.ElectricFenceActivity;
import com.landetia.rcc.ui.activity.EmergencyCallActivity;
import com.landetia.rcc.ui.activity.FaultDiagnosisActivity;
import com.landetia.rcc.ui.activity.FoursStewardActivity;
import com.landetia.rcc.ui.activity.InsuranceAccountActivity;
import com.landetia.rcc.ui.activity.MaintainCycleActivity;
import com.landetia.rcc.ui.activity.MaintainModeActivity;
import com.landetia.rcc.ui.activity.PayCenterActivity;
import com.landetia.rcc.ui.activity.RealStatusActivity;
import com.landetia.rcc.ui.activity.RemindServiceActivity;
import com.landetia.rcc.ui.activity.TrackReplayActivity;
import com.landetia.rcc.ui.activity.ViolationSearchActivity;
import com.landetia.rcc.ui.presenter2.CarStatusPresenter;
import com.landetia.rcc.ui.views.CarStatusView;

/**
 * 主页界面
 */
@ClassMeta(layout = R.layout.fragment_main, title = R.string.default_value)
public class MainPageFragment extends BaseFragment implements CarStatusView {

    /**
     * Bound views, filled by MainPageFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.top_view)
    LinearLayout mTopView;
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.maintain_mileage)
    TextView mMaintainMileage;
    @BindView(R.id.voltage)
    TextView mVoltage;
    @BindView(R.id.speed)
    TextView mSpeed;
    @BindView(R.id.total_mileage)
    TextView mTotalMileage;
    /**
     * Map controller taken from mMapView in initView; initData and showGps use it, so both need
     * initView to have run first.
     */
    private BaiduMap baiduMap;
    /**
     * Latest GPS bean from showGps; null until position data arrives, and null again if a later
     * response has none. startTrackReplay reads its track date.
     */
    private DeviceGpsRsp.DeviceGpsBean deviceGps;
    /**
     * Mileage from the latest showObd call, 0 before the first one; showSubInfo subtracts it to
     * get the distance left until maintenance.
     */
    private int curMileage;

    /**
     * Ticks left before the next GPS request; initLoginState resets it to 0 so the first tick
     * requests at once.
     */
    private int countdown; // 定时器倒计时
    /**
     * True while refreshTask is scheduled; it stops initLoginState from posting the task a second
     * time, which would run two loops and double the request rate.
     */
    private boolean timerRunning;
    /**
     * Runs once a second and reschedules itself before doing any work, so the loop goes on until
     * initDeviceInfo removes it. Starting from countdown 0, the first tick requests GPS, sets 30
     * and decrements to 29. Each later tick decrements once, and the tick 30 seconds later sees 0
     * and requests again, giving one request per 30 seconds.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // 启动定时器循环
            timerRunning = true;
            handler.postDelayed(this, 1000);

            if (countdown <= 0) {
                ((CarStatusPresenter) presenter).getDeviceGps();
                countdown = 30;
            }
            countdown--;
        }
    };
    private Handler handler = new Handler();

    /**
     * Delegates to newPresenter so that the presenter's type stays CarStatusPresenter, the type
     * refreshTask casts to.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CarStatusPresenter newPresenter() {
        return new CarStatusPresenter(getActivity());
    }

    @Override
    protected void initView() {
        // Both title bar buttons get the car info icon, and the map controller is taken for later
        // calls.
        backButton.setImageResource(R.drawable.ic_car_info);
        rightButton.setImageResource(R.drawable.ic_car_info);
        baiduMap = mMapView.getMap();
    }

    /**
     * Sets isVisitor so that the first showSubInfo call refreshes the title. It also locks the
     * map, with no compass, zoom or scroll gestures and no scale or zoom controls, so the map only
     * moves when showGps moves it.
     */
    @Override
    protected void initData() {
        isVisitor = true;
        final UiSettings settings = baiduMap.getUiSettings();
        settings.setCompassEnabled(false);
        settings.setZoomGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
    }

    /**
     * Stops the GPS loop when the fragment is hidden and restarts it with an immediate request
     * when it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            initDeviceInfo();
        } else {
            initLoginState();
        }
    }

    /**
     * Starts the GPS loop with an immediate first request. If the loop is already running it does
     * nothing, so repeated calls from onResume and onHiddenChanged still leave a single loop.
     */
    private void initLoginState() {
        if (!timerRunning) {
            countdown = 0;
            handler.post(refreshTask);
            timerRunning = true;
        }
    }

    /**
     * Stops the GPS loop by removing any pending run of refreshTask; clearing timerRunning lets
     * the next initLoginState start it again.
     */
    private void initDeviceInfo() {
        timerRunning = false;
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Restarts the loop and passes the resume on to the map view. When the fragment is visible, it
     * also parses the stored car info JSON and shows its licence in the title. Gson returns null
     * for the empty default, and then the title is left unchanged.
     */
    @Override
    public void onResume() {
        initLoginState();
        mMapView.onResume();
        super.onResume();

        if (!isHidden()) {
            Gson gsonHelper = new Gson();
            String carInfo = loginPrefs.getString("car_info", "");
            UserInfoRsp.CarInfoBean carInfoBean = gsonHelper.fromJson(carInfo,
                    UserInfoRsp.CarInfoBean.class);
            if (carInfoBean != null) {
                titleView.setText(carInfoBean.getLicense());
            }
        }
    }

    /**
     * Stops the loop before the map view pauses, so no GPS request is made while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        initDeviceInfo();
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Passes the destroy on to the map view so the map SDK can release its resources.
     */
    @Override
    public void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 进入车辆定位界面
     */
    @OnClick({R.id.main_map, R.id.car_location})
    public void startCarLocation() {
        // Both the map area and the car location entry lead here.
        openActivity(CarLocationActivity.class);
    }

    /**
     * 进入行车轨迹界面
     */
    @OnClick(R.id.track_replay)
    public void startTrackReplay() {
        // The last track date is added only after showGps has stored a position; before that the
        // bundle stays empty.
        Bundle bundle = new Bundle();
        if (deviceGps != null) {
            bundle.putString("last_date", deviceGps.getLastTrackDate());
        }
        openActivity(TrackReplayActivity.class, bundle);
    }

    /**
     * 进入行车点评界面
     */
    @OnClick(R.id.drive_review)
    public void startDriveReview() {
        openActivity(DriveReviewActivity.class);
    }

    /**
     * 进入实时状态界面
     */
    @OnClick(R.id.real_status)
    public void startRealStatus() {
        openActivity(RealStatusActivity.class);
    }

    /**
     * 进入驾车状态检测界面
     */
    @OnClick(R.id.car_detection)
    public void startCarDetection() {
        openActivity(CarDetectionActivity.class);
    }

    /**
     * 进入电子围栏界面
     */
    @OnClick(R.id.electric_fence)
    public void startElectricFence() {
        openActivity(ElectricFenceActivity.class);
    }

    /**
     * 进入一键隐藏界面
     */
    @OnClick(R.id.car_hide)
    public void startCarHide() {
        openActivity(CarHideActivity.class);
    }

    /**
     * 进入故障诊断界面
     */
    @OnClick(R.id.fault_diagnosis)
    public void startFaultDiagnosis() {
        openActivity(FaultDiagnosisActivity.class);
    }

    /**
     * 进入告警设置界面
     */
    @OnClick(R.id.alarm_setting)
    public void startAlarmSetting() {
        openActivity(AlarmSettingActivity.class);
    }

    /**
     * 进入驾驶行为分析界面
     */
    @OnClick(R.id.drive_behavior)
    public void startDriveBehavior() {
        openActivity(DriveBehaviorActivity.class);
    }

    /**
     * 进入保养模式界面
     */
    @OnClick(R.id.maintain_mode)
    public void startMaintainMode() {
        openActivity(MaintainModeActivity.class);
    }

    /**
     * 进入4S管家界面
     */
    @OnClick(R.id.fours_steward)
    public void startFoursSteward() {
        openActivity(FoursStewardActivity.class);
    }

    /**
     * 进入违章查询界面
     */
    @OnClick(R.id.violation_search)
    public void startViolationSearch() {
        openActivity(ViolationSearchActivity.class);
    }

    /**
     * 进入保单咨询界面
     */
    @OnClick(R.id.insurance_account)
    public void startInsuranceAccount() {
        openActivity(InsuranceAccountActivity.class);
    }

    /**
     * 进入保养周期界面
     */
    @OnClick(R.id.maintain_cycle)
    public void startMaintainCycle() {
        openActivity(MaintainCycleActivity.class);
    }

    /**
     * 进入事故处理界面
     */
    @OnClick(R.id.accident_dispose)
    public void startAccidentDispose() {
        openActivity(AccidentDisposeActivity.class);
    }

    /**
     * 进入车辆后市场界面
     */
    @OnClick(R.id.car_business)
    public void startCarBusiness() {
        openActivity(CarBusinessActivity.class);
    }

    /**
     * 进入缴费中心界面
     */
    @OnClick(R.id.pay_center)
    public void startPayCenter() {
        openActivity(PayCenterActivity.class);
    }

    /**
     * 进入提醒服务界面
     */
    @OnClick(R.id.remind_service)
    public void startRemindService() {
        openActivity(RemindServiceActivity.class);
    }

    /**
     * 进入紧急救援界面
     */
    @OnClick(R.id.emergency_rescue)
    public void startEmergencyRescue() {
        Bundle bundle = new Bundle();
        // EmergencyCallActivity gets a title and a type of 3 in its bundle.
        bundle.putString("title", getString(R.string.emergency_rescue));
        bundle.putInt("type", 3);
        openActivity(EmergencyCallActivity.class,bundle);
    }

    /**
     * 进入相机录像界面
     */
    @OnClick(R.id.camera_record)
    public void startCameraRecord() {
        openActivity(DVRActivity.class);
    }


    /**
     * Replaces the car marker with the latest position and centres the map on it at zoom 17.5. A
     * response without a GPS bean returns before the map is touched and leaves the old marker, but
     * deviceGps is set to null as well.
     */
    @Override
    public void showGps(DeviceGpsRsp rsp) {
        deviceGps = rsp.getDeviceGps();
        if (deviceGps == null) {
            // 无定位数据
            return;
        }
        // Clearing first keeps a single car marker on the map, not one added per 30-second
        // refresh.
        baiduMap.clear();
        LatLng point = new LatLng(rsp.getDeviceGps().getLastTrackLat(),
                rsp.getDeviceGps().getLastTrackLon());
        // The base station position is used only when there is no track date but a base station
        // date exists; if both dates are empty, the track coordinates are still used.
        if (TextUtils.isEmpty(deviceGps.getLastTrackDate()) &&
                !TextUtils.isEmpty(deviceGps.getLastBaseStationDate())) {
            // 基站定位
            point = new LatLng(deviceGps.getLastBaseStationLat(),
                    deviceGps.getLastBaseStationLon());
        }

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_car_location);
        // The 0.5 anchor centres the icon on the point. The rotation is 360 minus the track
        // heading, so a heading of 90 gives 270, and a heading of 0 gives 360, which is the same
        // as no rotation.
        MarkerOptions options = new MarkerOptions().position(point)
                .rotate(360.0f - rsp.getDeviceGps().getLastTrackDirection())
                .icon(descriptor).anchor(0.5f, 0.5f);
        baiduMap.addOverlay(options);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(17.5f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void showObd(CarObdRsp rsp) {
        // Stored for showSubInfo; total mileage displays this same value.
        curMileage = rsp.getCarObd().getCurMileage();
        mVoltage.setText(String.valueOf(rsp.getCarObd().getBatteryVoltage()));
        mSpeed.setText(String.valueOf(rsp.getCarObd().getSpeed()));
        mTotalMileage.setText(String.valueOf(curMileage));
    }

    @Override
    public void showSubInfo(CarSubInfoRsp rsp) {
        // Last maintenance mileage plus interval minus current mileage: 10000 + 5000 - 13200 gives
        // 1800, and the result goes negative once the car passes the due point. If curMileage is
        // still 0, the result is just the mileage at which the next maintenance is due.
        int remainMileage = rsp.getMaintain().getLastMaintainMileage() + rsp.getMaintain().getMileageInterval() - curMileage;
        mMaintainMileage.setText(String.valueOf(remainMileage));
        // isVisitor is set in initData and cleared here, so the title is refreshed from the stored
        // car info only on the first result after initData.
        if (isVisitor) {
            // 首次收到数据时刷新标题中的车牌号
            isVisitor = false;
            Gson gsonHelper = new Gson();
            String carInfo = loginPrefs.getString("car_info", "");
            UserInfoRsp.CarInfoBean carInfoBean = gsonHelper.fromJson(carInfo,
                    UserInfoRsp.CarInfoBean.class);
            if (carInfoBean != null) {
                titleView.setText(carInfoBean.getLicense());
            }
        }
    }
}
