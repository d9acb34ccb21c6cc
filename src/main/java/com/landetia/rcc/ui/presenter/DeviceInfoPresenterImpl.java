/*
 * Fetches a device record with apiManager.getDeviceGps, using no attachment and this object as the
 * callback. On success the payload is cast to DeviceGpsRsp and its DeviceGpsBean goes to
 * showDeviceInfo; failures go to onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DeviceGpsRsp;

import java.util.Map;

public class DeviceInfoPresenterImpl extends ApiManagerHolder implements HttpCallback, DeviceInfoPresenter {
    private DeviceInfoView view;

    public DeviceInfoPresenterImpl(DeviceInfoView view) {
        this.view = view;
    }

    @Override
    public void loadDeviceInfo(int deviceId) {
        apiManager.getDeviceGps(deviceId, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        DeviceGpsRsp rsp = (DeviceGpsRsp) data;
        view.showDeviceInfo(rsp.getDeviceGps());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses errMsg, or the exception message when errMsg is null or empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }
}
