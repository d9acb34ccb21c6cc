/*
 * Reads and writes a device's maintenance config, routing each response by its http_key. A save
 * stores the device id, and its success reports the server message and then reloads the config for
 * that same id. The view therefore receives the saved values through onConfigLoaded.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.MaintainConfig;

import java.util.HashMap;
import java.util.Map;

public class MaintainConfigPresenter extends ApiManagerHolder implements HttpCallback, MaintainConfigContract {
    private MaintainConfigCallback callback;
    /**
     * Written only by setConfig. getConfig takes its id as a parameter and leaves this field
     * unchanged.
     */
    private int deviceId;

    public MaintainConfigPresenter(MaintainConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getConfig(int deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_config");

        apiManager.getMaintainConfig(deviceId, params, this);
    }

    @Override
    public void setConfig(int deviceId, int maintainStatus, String maintainFromDate, String maintainToDate) {
        this.deviceId = deviceId;

        Map<String, String> params = new HashMap<>();
        params.put("http_key", "set_config");

        apiManager.setMaintainConfig(deviceId, maintainStatus, maintainFromDate, maintainToDate, params, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String)params.get("http_key");
        switch (key) {
            case "get_config":
                MaintainConfig maintain = (MaintainConfig)o;
                // All three values come from the device config inside the response and are passed
                // in status, from-date, to-date order.
                callback.onConfigLoaded(maintain.getDeviceConfig().getMaintainStatus(), maintain.getDeviceConfig().getMaintainFromDate(),
                        maintain.getDeviceConfig().getMaintainToDate());
                break;
            case "set_config":
                BaseResponse br = (BaseResponse)o;
                callback.onConfigSaved(br.getMsg());
                // Reloads with the id stored by setConfig, so saving for device 7 then reloads
                // device 7's config.
                getConfig(deviceId);
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
