/*
 * Replays a device's recorded GPS track on a Baidu map and can also request that a track be
 * deleted. A date range comes from the intent or from ReplayDateDialog and goes to GpsPresenter,
 * which answers through showGpsList and showTripStatistics. showGpsList draws the track and puts
 * the car marker on the first point. Checking the play box posts replayRunnable, which moves the
 * marker one point every replayDelay milliseconds until the list ends. Choosing the speeds slow,
 * middle, fast in order makes ReplayHandler set pendingDelete, so the next confirmed date range is
 * deleted instead of loaded.
 */
package com.landetia.rcc.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DeviceGpsListRsp;
import com.landetia.rcc.ui.presenter2.GpsPresenter;
import com.landetia.rcc.ui.views.DeviceGpsView;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.widget.myview.ReplayDateDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹回放
 */
@ClassMeta(layout = R.layout.activity_track_replay, title = R.string.track_replay)
public class TrackReplayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, DeviceGpsView,
        ReplayDateDialog.ReplayDateCallback {
    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.play_pause)
    CheckBox mPlayPause;
    @BindView(R.id.replay_date)
    TextView mReplayDate;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.cur_time)
    TextView mCurTime;
    @BindView(R.id.cur_speed)
    TextView mCurSpeed;
    @BindView(R.id.drive_time)
    TextView mDriveTime;
    @BindView(R.id.total_mileage)
    TextView mTotalMileage;
    @BindView(R.id.average_speed)
    TextView mAverageSpeed;
    @BindView(R.id.replay_speed)
    RadioGroup mReplaySpeed;
    private BaiduMap baiduMap;
    private Marker carMarker;
    private ReplayDateDialog queryDialog;

    /**
     * Index of the next point replayRunnable will show; resetReplay sets it back to 0.
     */
    private int currentIndex;
    /**
     * Progress through the slow, middle, fast sequence: 0 before it starts, 1 after slow, 2 after
     * middle; ReplayHandler sets it back to 0.
     */
    private int speedStep;
    private List<DeviceGpsListRsp.GpsListBean> gpsList = new ArrayList<>();
    /**
     * Milliseconds between replay steps for fast, middle and slow, in that order, so index 2 gives
     * the slowest replay.
     */
    private int[] speedSteps = new int[]{300, 500, 800};
    /**
     * Starts at the middle delay of 500 ms; onCheckedChanged replaces it, and a running replay
     * uses the new value at its next repost.
     */
    private int replayDelay = speedSteps[1];
    /**
     * Set only by ReplayHandler message 3 and cleared by onDateSelected and onCancel, so it covers
     * exactly one dialog confirmation or cancel.
     */
    private boolean pendingDelete = false;  // 是否是待删除轨迹

    /**
     * Receives the delete-sequence messages: 1 and 2 reset speedStep, 3 opens the date dialog in
     * delete mode.
     */
    private final ReplayHandler uiHandler = new ReplayHandler(this);

    /**
     * Runs replayRunnable and the delayed first opening of the date dialog; onDestroy removes
     * everything posted to it.
     */
    private Handler handler = new Handler();
    private Runnable replayRunnable = new Runnable() {
        @Override
        public void run() {
            // Shows the point at currentIndex: centres the map on it, moves the marker, turns it
            // by 360 minus the recorded direction (a direction of 90 gives a rotation of 270), and
            // shows the point's time as HH:mm and its speed.
            LatLng carLatLng = new LatLng(gpsList.get(currentIndex).getLat(), gpsList.get(currentIndex).getLon());
            moveCar(carLatLng);
            carMarker.setPosition(carLatLng);
            carMarker.setRotate(360 - gpsList.get(currentIndex).getDirection());
            mCurTime.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", gpsList.get(currentIndex).getCreateDate()));
            mCurSpeed.setText(String.format(getString(R.string.behavior_kmh), String.valueOf(gpsList.get(currentIndex).getSpeed())));
            // Advances, then either ends or schedules the next step. With 3 points the runnable
            // shows indices 0, 1 and 2; after the third, currentIndex becomes 3, so the replay
            // ends with a toast and resetReplay instead of posting again.
            currentIndex++;
            if (currentIndex >= gpsList.size()) {
                toast(getString(R.string.replay_end));
                resetReplay();
            } else {
                handler.postDelayed(this, replayDelay);
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createGpsPresenter();
    }

    protected GpsPresenter createGpsPresenter() {
        return new GpsPresenter();
    }

    @Override
    protected void initView() {
        // Turns the title bar's right button into a calendar icon that opens the date dialog.
        rightButton.setImageResource(R.drawable.ic_calendar);
        rightButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mReplaySpeed.setOnCheckedChangeListener(this);
        baiduMap = mMapView.getMap();
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);  // 关闭手势俯视
        baiduMap.getUiSettings().setRotateGesturesEnabled(false);       // 关闭手势旋转

        // Passes the date strings straight to loadGpsList; when either is missing, last_date
        // instead seeds the dialog shown half a second later.
        String start_date = getIntent().getStringExtra("start_date");
        String end_date = getIntent().getStringExtra("end_date");
        final String last_date = getIntent().getStringExtra("last_date");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button builds the dialog once with an empty start value and reuses it on
                // later clicks; ReplayHandler shares the same instance.
                if (queryDialog == null)
                    queryDialog = new ReplayDateDialog(TrackReplayActivity.this, TrackReplayActivity.this, "");
                queryDialog.show();
            }
        });
        // Without a full range from the intent, nothing loads until the user picks dates, and
        // onDateSelected then sends the request.
        if (TextUtils.isEmpty(start_date) || TextUtils.isEmpty(end_date)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryDialog = new ReplayDateDialog(TrackReplayActivity.this, TrackReplayActivity.this, last_date);
                    queryDialog.show();
                }
            }, 500);
        } else {
            ((GpsPresenter) presenter).loadGpsList(deviceId, start_date, end_date);
        }
    }

    @OnCheckedChanged(R.id.play_pause)
    public void playPause(boolean isChecked) {
        // Replay needs at least two points. Otherwise the box is unchecked again, which calls this
        // method with false and only removes any pending step. handler.post resumes from
        // currentIndex, so pausing and playing again continues where the replay stopped.
        if (isChecked) {
            if (gpsList.size() > 1) {
                handler.post(replayRunnable);
            } else {
                mPlayPause.setChecked(false);
            }
        } else {
            handler.removeCallbacks(replayRunnable);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Choosing slow, middle, then fast within two seconds opens the dialog in delete mode
        switch (checkedId) {
            // Slow sets the 800 ms delay. When the sequence is idle, slow starts it and queues
            // message 1, which resets speedStep after 2000 ms; at any later step, message 2 resets
            // it at once.
            case R.id.speed_slow:
                replayDelay = speedSteps[2];
                if (speedStep == 0) {
                    speedStep++;
                    uiHandler.sendEmptyMessageDelayed(1, 2000);
                } else {
                    uiHandler.sendEmptyMessage(2);
                }
                break;
            // Middle sets 500 ms and advances only from step 1; at any other step it resets the
            // sequence.
            case R.id.speed_middle:
                replayDelay = speedSteps[1];
                if (speedStep == 1) {
                    speedStep++;
                } else {
                    uiHandler.sendEmptyMessage(2);
                }
                break;
            // Fast sets 300 ms. At step 2 it completes slow, middle, fast and sends message 3; at
            // any other step the sequence resets.
            case R.id.speed_fast:
                replayDelay = speedSteps[0];
                if (speedStep == 2) {
                    uiHandler.sendEmptyMessage(3);
                } else {
                    uiHandler.sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the replay and any pending dialog opening before the map view is destroyed, so no
        // queued step runs against the destroyed map.
        handler.removeCallbacksAndMessages(null);
        if (queryDialog != null) queryDialog.dismiss();
        queryDialog = null;
        mMapView.onDestroy();
        mMapView = null;
        carMarker = null;
        super.onDestroy();
    }

    @Override
    public void onDateSelected(String start_date, String end_date) {
        // pendingDelete decides whether the chosen range is deleted or loaded. It is cleared
        // afterwards, so only one confirmation deletes.
        if (pendingDelete) ((GpsPresenter) presenter).deleteGpsList(deviceId, start_date, end_date);
        else ((GpsPresenter) presenter).loadGpsList(deviceId, start_date, end_date);
        pendingDelete = false;
    }

    private void resetReplay() {
        // Unchecking the box triggers playPause(false), which already removes the step. The
        // explicit removal also covers calls made while the box was already unchecked.
        currentIndex = 0;
        mPlayPause.setChecked(false);
        handler.removeCallbacks(replayRunnable);
    }

    @Override
    public void onCancel() {
        pendingDelete = false;
    }

    @Override
    public void showGpsList(List<DeviceGpsListRsp.GpsListBean> gpsBeans) {
        // An empty result only shows a toast; the current track, marker and list stay as they
        // were.
        if (gpsBeans.size() > 0) {
            // Stops any running replay and clears old overlays before the new list replaces
            // gpsList, because replayRunnable reads gpsList by index.
            resetReplay();
            baiduMap.clear();
            gpsList.clear();
            gpsList.addAll(gpsBeans);
            List<LatLng> points = new ArrayList<>();
            for (DeviceGpsListRsp.GpsListBean gps : gpsList) {
                points.add(new LatLng(gps.getLat(), gps.getLon()));
            }

            drawTrack(points);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_car_location);
            // The car marker starts on the first point, centred on it by the 0.5 anchor and turned
            // the same way as in the replay steps; the labels show that point's date, time and
            // speed.
            MarkerOptions marker = new MarkerOptions().position(points.get(0))
                    .icon(bitmap).anchor(0.5f, 0.5f).rotate(360 - gpsBeans.get(0).getDirection());
            carMarker = (Marker) (baiduMap.addOverlay(marker));
            mReplayDate.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", gpsList.get(0).getCreateDate()));
            mStartTime.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", gpsList.get(0).getCreateDate()));
            mCurTime.setText(DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "HH:mm", gpsList.get(0).getCreateDate()));
            mCurSpeed.setText(String.format(getString(R.string.behavior_kmh), String.valueOf(gpsList.get(0).getSpeed())));
        } else {
            toast(getString(R.string.no_track));
        }
    }

    @Override
    public void showTripStatistics(String drivingTime, String totalMileage, String averageSpeed) {
        // Statistics arrive separately from the point list; this method only formats them into the
        // three labels.
        mDriveTime.setText(String.format(getString(R.string.total_time), drivingTime));
        mTotalMileage.setText(String.format(getString(R.string.behavior_km), totalMileage));
        mAverageSpeed.setText(String.format(getString(R.string.behavior_kmh), averageSpeed));
    }

    //画轨迹
    private void drawTrack(final List<LatLng> points) {
        // A single point gets no line and no start or end markers, only the car marker that
        // showGpsList adds.
        if (gpsList.size() > 1) {
            PolylineOptions polylineOptions = new PolylineOptions()
                    .width(10)
                    .zIndex(5)
                    .color(0xAA00BFFF)
                    .points(points);
            baiduMap.addOverlay(polylineOptions);

            BitmapDescriptor bdStart = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_start);
            MarkerOptions startMO = new MarkerOptions().position(points.get(0)).icon(bdStart);
            baiduMap.addOverlay(startMO);
            BitmapDescriptor bdEnd = BitmapDescriptorFactory.fromResource(R.drawable.ic_track_end);
            MarkerOptions endMO = new MarkerOptions().position(points.get(points.size() - 1)).icon(bdEnd);
            baiduMap.addOverlay(endMO);
        }
        // After 300 ms the map is fitted to the bounds of all points; this also runs when there is
        // only one point.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng point : points) {
                    builder.include(point);
                }
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
            }
        }, 300);
    }

    private void moveCar(LatLng center) {
        // Builds a map status with only the new centre as its target and animates to it; this runs
        // once per replay step.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(center);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * The class is static and reaches the activity through a WeakReference, so delayed messages do
     * not keep a finished activity in memory. Messages that arrive after the activity is collected
     * are ignored.
     */
    private static class ReplayHandler extends Handler {
        private final WeakReference<TrackReplayActivity> activityRef;

        private ReplayHandler(TrackReplayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TrackReplayActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    // Message 1 is the 2000 ms timeout queued by slow, and message 2 is an
                    // out-of-order choice; both restart the sequence.
                    case 1:
                    case 2:
                        activity.speedStep = 0;
                        break;
                    // Completing the sequence sets pendingDelete and opens the dialog with its
                    // tips and a delete label on the confirm button, reusing the dialog if it
                    // already exists.
                    case 3:
                        activity.speedStep = 0;
                        activity.pendingDelete = true;
                        if (activity.queryDialog == null)
                            activity.queryDialog = new ReplayDateDialog(activity, activity, "");
                        activity.queryDialog.show();
                        activity.queryDialog.showTips();
                        activity.queryDialog.setConfirmText(activity.getString(R.string.delete));
                        break;
                }
            }
        }
    }
}
