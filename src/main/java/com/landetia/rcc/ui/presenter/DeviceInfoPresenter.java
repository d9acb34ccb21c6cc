/*
 * Contract for loading one device's information by id and handing it, or an error, to
 * DeviceInfoView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DeviceGpsRsp;

public interface DeviceInfoPresenter {
    void loadDeviceInfo(int deviceId);

    interface DeviceInfoView {
        void showDeviceInfo(DeviceGpsRsp.DeviceGpsBean deviceInfo);

        void onError(String msg);
    }
}
