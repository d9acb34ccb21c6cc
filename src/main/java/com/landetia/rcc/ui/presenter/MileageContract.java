package com.landetia.rcc.ui.presenter;

public interface MileageContract {
    void getObd(int deviceId);
    void setMileage(int deviceId, long newMileage);

    interface MileageCallback {
        void showToast(String msg);
        void showLoading(String curMileage);
        void onError(String errorMsg);
    }
}
