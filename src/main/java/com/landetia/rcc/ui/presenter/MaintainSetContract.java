/*
 * Declares the OBD request that starts loading the maintenance summary and the request that saves
 * maintenance settings. Its callbacks carry the computed next mileage and date together with the
 * stored values.
 */
package com.landetia.rcc.ui.presenter;

public interface MaintainSetContract {
    void getObd(int deviceId);
    void setMaintain(int timeInterval, int mileageInterval, int lastMaintainMileage, String lastMaintainDate);

    interface MaintainSetCallback {
        void onMaintainLoaded(String nextMileage, String curMileage, String lastMaintainMileage, int mileageInterval, String nextDate,
                              String lastMaintainDate, int timeInterval);
        void onError(String errorMsg);
    }
}
