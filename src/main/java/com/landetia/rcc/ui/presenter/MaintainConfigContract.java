/*
 * Declares requests to read and to save a device's maintenance status and date range, with
 * callbacks for the loaded values, a save message or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface MaintainConfigContract {
    void getConfig(int deviceId);
    void setConfig(int deviceId, int maintainStatus, String maintainFromDate, String maintainToDate);

    interface MaintainConfigCallback {
        void onConfigLoaded(int maintainStatus, String maintainFromDate, String maintainToDate);
        void onConfigSaved(String msg);
        void onError(String errorMsg);
    }
}
