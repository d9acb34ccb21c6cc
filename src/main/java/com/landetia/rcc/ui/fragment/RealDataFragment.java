/*
 * Shows live vehicle OBD readings as a list of rows, each with a name, a range and a value.
 * initView builds the rows from two parallel string arrays, and showObd, called by ObdPresenter,
 * fills them by fixed position. While the fragment is resumed and not hidden, a main-thread
 * Handler polls the presenter every 30 seconds. onPause and hiding stop the poll, while onResume
 * and unhiding restart it.
 */
package com.landetia.rcc.ui.fragment;

import android.os.Handler;
import android.view.animation.RotateAnimation;
import android.widget.ListView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.RealData;
import com.landetia.rcc.ui.adapter.RealDataAdapter;
import com.landetia.rcc.ui.presenter2.ObdPresenter;
import com.landetia.rcc.ui.views.CarDashboardView;
import com.landetia.rcc.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时数据页面
 */
@ClassMeta(layout = R.layout.fragment_real_data, title = R.string.real_data)
public class RealDataFragment extends BaseFragment implements CarDashboardView {
    private static final String TAG = RealDataFragment.class.getSimpleName();
    @BindView(R.id.list_view)
    ListView mDataListView;
    /**
     * Row order comes from the obd_title array. showObd writes rows 0 to 18 by index, so that
     * array needs at least 19 entries, and the range array needs at least as many entries as the
     * titles.
     */
    private List<RealData> dataList = new ArrayList<>();
    private RealDataAdapter adapter;
    /**
     * True from the first poll tick until initDeviceInfo stops the loop; it keeps initLoginState
     * from posting a second loop.
     */
    private boolean polling;
    private Handler handler = new Handler();
    /**
     * Seconds left until the next request; 0 forces a request on the next tick.
     */
    private int countdown;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ObdPresenter newPresenter() {
        return new ObdPresenter();
    }

    @Override
    protected void initView() {
        String[] titles = getResources().getStringArray(R.array.obd_title);
        String[] ranges = getResources().getStringArray(R.array.obd_range);
        for (int i = 0; i < titles.length; i++) {
            RealData realData = new RealData();
            realData.setName(titles[i]);
            realData.setRange(ranges[i]);
            // The first row shows userName instead of a reading, and showObd refreshes it on each
            // update.
            if (i == 0) {
                realData.setValue(userName);
            }
            dataList.add(realData);
        }
        adapter = new RealDataAdapter(getActivity(), dataList);
        mDataListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showAnimatedValues(String odometer, String trip, String tove, String volume, RotateAnimation odometerAnimation, RotateAnimation tripAnimation, RotateAnimation iAnimation, RotateAnimation canAnimation) {
    }

    @Override
    public void showObd(CarObdRsp carObdRsp) {
        CarObdRsp.CarObdBean carOD = carObdRsp.getCarObd();
        dataList.get(0).setValue(userName);
        dataList.get(1).setValue(String.valueOf(carOD.getSpeed()));
        // Row 2 shows one of two fixed labels: the first when engine revs are exactly 0, the
        // second otherwise.
        if (carOD.getEngineRevs() == 0) {
            dataList.get(2).setValue("关");
        } else {
            dataList.get(2).setValue("开");
        }
        dataList.get(3).setValue(String.valueOf(carOD.getEngineRevs()));
        dataList.get(4).setValue(String.valueOf(carOD.getEngineWaterTemperature()));
        dataList.get(5).setValue(String.valueOf(carOD.getCurMileage()));
        dataList.get(6).setValue(String.valueOf(carOD.getBatteryVoltage()));
        dataList.get(7).setValue(String.valueOf(carOD.getControlModelVoltage()));
        dataList.get(8).setValue(String.valueOf(carOD.getLightErrorMileage()));
        dataList.get(9).setValue(String.valueOf(carOD.getBurnsInput()));
        dataList.get(10).setValue(String.valueOf(carOD.getAtmosphericPressure()));
        dataList.get(11).setValue(String.valueOf(carOD.getEngineLoad()));
        dataList.get(12).setValue(String.valueOf(carOD.getShortRevision()));
        dataList.get(13).setValue(String.valueOf(carOD.getLongRevision()));
        dataList.get(14).setValue(String.valueOf(carOD.getIntakeManifoldPressure()));
        dataList.get(15).setValue(String.valueOf(carOD.getFireAngle()));
        dataList.get(16).setValue(String.valueOf(carOD.getAirTemperature()));
        dataList.get(17).setValue(String.valueOf(carOD.getAirTraffic()));
        dataList.get(18).setValue(String.valueOf(carOD.getThrottleValveLocation()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.log(TAG, "onHiddenChanged ...hidden = " + hidden);
        // Hiding stops polling; showing starts it again if it is not already running.
        if (hidden) {
            initDeviceInfo();
        } else {
            initLoginState();
        }
    }

    @Override
    public void onResume() {
        Logger.log(TAG, "onResume ...hidden = " + isHidden());
        // Restarts polling when the fragment comes back; initLoginState skips this while the
        // fragment is hidden, and onHiddenChanged starts it later.
        initLoginState();
        super.onResume();
    }

    @Override
    public void onPause() {
        initDeviceInfo();
        super.onPause();
    }

    private void initLoginState() {
        // The two checks prevent a second loop and prevent polling while hidden; countdown 0 makes
        // the first tick request data at once.
        if (!polling && !isHidden()) {
            countdown = 0;
            handler.post(pollTask);
        }
    }

    private void initDeviceInfo() {
        polling = false;
        // Removing the pending tick ends the loop, and clearing polling lets the next start go
        // through.
        handler.removeCallbacks(pollTask);
    }

    // Ticks every second and requests fresh OBD data every 30 ticks
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            polling = true;
            // The task reschedules itself before the request, so ticks stay one second apart until
            // removeCallbacks runs.
            handler.postDelayed(this, 1000);
            // Starting from 0, the first tick loads and sets 30, which becomes 29 after the
            // decrement. Ticks 2 to 30 count down to 0, and tick 31, 30 seconds after the first,
            // loads again.
            if (countdown <= 0) {
                ((ObdPresenter) presenter).loadObd(deviceId);
                countdown = 30;
            }
            countdown--;
        }
    };
}
