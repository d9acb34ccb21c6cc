/*
 * Contract for loading and deleting a device's GPS points between a begin time and an end time;
 * the view receives the points, trip statistics as strings, and messages.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DeviceGpsListRsp;

import java.util.List;

public interface DeviceGpsPresenter2 {
    void loadDeviceGps(int deviceId, String beginTime, String endTime);

    void deleteDeviceGps(int deviceId, String beginTime, String endTime);

    interface DeviceGpsView {
        void showGpsList(List<DeviceGpsListRsp.GpsListBean> gpsList);

        void showTripStatistics(String duration, String distance, String averageSpeed);

        void showMessage(String msg);
    }
}
