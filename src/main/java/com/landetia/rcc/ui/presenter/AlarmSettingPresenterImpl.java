/*
 * Fetches and stores push alarm settings through the shared apiManager, and this object is the
 * callback for both requests. Each request tags its attachment with an http_key, get_config or
 * set_config. The callbacks switch on that key to pick the view method. Load results reach
 * showPushConfig or showLoadError, and save results reach showToast or showSaveError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.AlarmSetting;
import com.landetia.rcc.bean.PushConfigRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingPresenterImpl extends ApiManagerHolder implements HttpCallback, AlarmSettingPresenter {
    private AlarmSettingView view;

    public AlarmSettingPresenterImpl(AlarmSettingView view) {
        this.view = view;
    }

    @Override
    public void loadAlarmSettings() {
        // Each request builds its own map, so a pending load and a pending save never share one
        // attachment.
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "get_config");
        apiManager.getPushConfig(attachment, this);
    }

    @Override
    public void saveAlarmSettings(List<AlarmSetting> settingList) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "set_config");
        apiManager.setPushConfig(settingList, attachment, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        String httpKey = (String) attachment.get("http_key");
        // A key other than the two cases is ignored, and a null key makes the String switch throw
        // NullPointerException.
        switch (httpKey) {
            case "get_config":
                PushConfigRsp rsp = (PushConfigRsp) data;
                view.showPushConfig(rsp.getPushConfig());
                break;
            case "set_config":
                BaseResponse response = (BaseResponse) data;
                view.showToast(response.getMsg());
                break;
        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // The server's errMsg wins, and when it is null or empty the exception's own message is
        // shown instead; for example, an errMsg of "" falls back to getMessage().
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        String httpKey = (String) attachment.get("http_key");
        switch (httpKey) {
            case "get_config":
                view.showLoadError(msg);
                break;
            case "set_config":
                view.showSaveError(msg);
                break;
        }
    }
}
