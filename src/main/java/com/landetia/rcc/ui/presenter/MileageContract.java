/*
 * Declares requests to read a device's current mileage from OBD data and to save a new mileage,
 * with their callbacks.
 */
package com.landetia.rcc.ui.presenter;

public interface MileageContract {
    void getObd(int deviceId);
    void setMileage(int deviceId, long newMileage);

    interface MileageCallback {
        void onMileageSaved(String msg);
        void onMileageLoaded(String curMileage);
        void onError(String errorMsg);
    }
}
