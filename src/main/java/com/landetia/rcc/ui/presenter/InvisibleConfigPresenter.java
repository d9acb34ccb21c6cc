/*
 * Contract for reading and writing a device's invisible setting for a mobile id, with a status
 * plus start and end times, and reporting results to InvisibleConfigView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.InvisibleConfigRsp;

public interface InvisibleConfigPresenter {
    void loadInvisibleConfig(int deviceId, String mobileId);

    void saveInvisibleConfig(int deviceId, String mobileId, int invisibleStatus, String startTime, String endTime);

    interface InvisibleConfigView {
        void showInvisibleConfig(InvisibleConfigRsp rsp);

        void onConfigSaved(String msg);

        void onError(String msg);
    }
}
