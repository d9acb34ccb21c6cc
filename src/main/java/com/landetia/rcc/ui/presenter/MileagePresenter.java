/*
 * Reads a device's current mileage from its OBD data and saves a new mileage, routing each
 * response by the http_key set on its request. The loaded mileage reaches the callback as a
 * string. A save reports the server message without reloading the mileage.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.CarObdRsp;

import java.util.HashMap;
import java.util.Map;

public class MileagePresenter extends ApiManagerHolder implements HttpCallback, MileageContract {
    private MileageContract.MileageCallback callback;

    public MileagePresenter(MileageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getObd(int deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_obd");

        apiManager.getCarObd(deviceId, params, this);
    }

    @Override
    public void setMileage(int deviceId, long newMileage) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "set_mileage");

        apiManager.setMileage(deviceId, newMileage, params, this);
    }


    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String)params.get("http_key");
        switch (key) {
            case "get_obd":
                CarObdRsp carObd = (CarObdRsp)o;
                // String.valueOf converts the mileage, so 12345 reaches the view as "12345".
                callback.onMileageLoaded(String.valueOf(carObd.getCarObd().getCurMileage()));
                break;
            case "set_mileage":
                BaseResponse br = (BaseResponse)o;
                // Only the server's message is passed on, so the view has to call getObd again to
                // show the new value.
                callback.onMileageSaved(br.getMsg());
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Prefers the server's error text over the exception message.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
