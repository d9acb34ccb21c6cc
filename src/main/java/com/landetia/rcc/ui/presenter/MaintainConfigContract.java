package com.landetia.rcc.ui.presenter;

public interface MaintainConfigContract {
    void getConfig(int deviceId);
    void setConfig(int configId, int maintainStatus, String maintainFromDate, String maintainToDate);

    interface MaintainConfigCallback {
        void onConfigLoaded(int maintainStatus, String maintainFromDate, String maintainToDate);
        void showToast(String msg);
        void showLoading(String errorMsg);
    }
}
