/*
 * Reads and writes the invisible configuration for a device and mobile id through apiManager, with
 * this object as the callback for both. Each request puts get_config or set_config under http_key
 * in its own attachment. onSuccess switches on that key to show the loaded InvisibleConfigRsp or
 * pass the save message to onConfigSaved. Both kinds of failure reach onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.InvisibleConfigRsp;

import java.util.HashMap;
import java.util.Map;

public class InvisibleConfigPresenterImpl extends ApiManagerHolder implements HttpCallback, InvisibleConfigPresenter {
    private InvisibleConfigPresenter.InvisibleConfigView view;

    public InvisibleConfigPresenterImpl(InvisibleConfigView view) {
        this.view = view;
    }

    @Override
    public void loadInvisibleConfig(int deviceId, String mobileId) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "get_config");
        apiManager.getInvisibleConfig(deviceId, mobileId, attachment, this);
    }

    @Override
    public void saveInvisibleConfig(int deviceId, String mobileId, int invisibleStatus, String startTime, String endTime) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "set_config");
        // The status, start time and end time are forwarded as given; no range or format check
        // happens here.
        apiManager.setInvisibleConfig(deviceId, mobileId, invisibleStatus, startTime, endTime, attachment, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        String httpKey = (String) attachment.get("http_key");
        // Keys that match neither case are dropped silently, and a missing key makes the switch
        // throw NullPointerException.
        switch (httpKey) {
            case "get_config":
                InvisibleConfigRsp rsp = (InvisibleConfigRsp) data;
                view.showInvisibleConfig(rsp);
                break;
            case "set_config":
                BaseResponse base = (BaseResponse) data;
                view.onConfigSaved(base.getMsg());
                break;
        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses errMsg, or getMessage() when errMsg is null or empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }
}
