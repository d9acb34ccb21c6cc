/*
 * Declares the request that starts loading a device's GPS data, and the callbacks through which
 * the GPS, OBD and sub-info results or an error message come back.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;

public interface DeviceGpsContract {
    void getDeviceGps();

    interface DeviceGpsCallback {
        void onDeviceGpsLoaded(DeviceGpsRsp deviceGps);
        void onCarObdLoaded(CarObdRsp carObd);
        void onCarSubInfoLoaded(CarSubInfoRsp carSubInfo);
        void onError(String errorMsg);
    }
}
