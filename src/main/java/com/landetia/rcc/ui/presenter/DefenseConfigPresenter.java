/*
 * Loads and saves a device's defense configuration through the api manager. Each request carries
 * an http_key tag, and onSuccess switches on that tag to decide how to cast the reply and which
 * view method to call.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.DefenseConfigRsp;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;

import java.util.HashMap;
import java.util.Map;

public class DefenseConfigPresenter extends ApiManagerHolder implements HttpCallback,
        DefenseConfigContract {

    private DefenseConfigContract.DefenseConfigView view;

    public DefenseConfigPresenter(DefenseConfigView view) {
        this.view = view;
    }

    @Override
    public void loadConfig(int deviceId) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "get_config");
        apiManager.getDefenseConfig(deviceId, tag, this);
    }

    @Override
    public void saveConfig(int deviceId, int defenseStatus, int defenseRadius) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "set_config");
        apiManager.setDefenseConfig(deviceId, defenseStatus, defenseRadius, tag, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        String key = (String) tag.get("http_key");
        // The string switch needs a non-null key taken from the request's tag; an unmatched key is
        // ignored.
        switch (key) {
            case "get_config":
                // A get_config reply is a DefenseConfigRsp, and its device config goes straight to
                // the view.
                DefenseConfigRsp aboutInfoRsp = (DefenseConfigRsp) baseRsp;
                view.showConfig(aboutInfoRsp.getDeviceConfig());
                break;
            case "set_config":
                // A set_config reply is only a BaseResponse, so just its message reaches the view.
                BaseResponse reportResponse = (BaseResponse) baseRsp;
                view.onConfigSaved(reportResponse.getMsg());
                break;
        }

    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        // Uses the server's message when present, otherwise the exception message.
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
