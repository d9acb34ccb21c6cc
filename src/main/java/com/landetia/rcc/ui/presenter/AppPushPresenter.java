/*
 * Sends push-token uploads and exit reports through the shared api manager and tags each request
 * with an http_key. Successful replies are not shown. Failures reach the view as a single error
 * message.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.AppPushEntity;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class AppPushPresenter extends ApiManagerHolder implements HttpCallback, AppPushContract {

    private AppPushView view;

    public AppPushPresenter(AppPushView view) {
        this.view = view;
    }

    @Override
    public void uploadPushToken(AppPushEntity appPushEntity) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "push_token");
        // The device id is read from the application instance rather than passed in, so the upload
        // is tied to this device; the constant 3 is passed through unchanged.
        String imei = DeviceUtils.getDeviceId(CarGuardApp.getInstance());
        apiManager.uploadPushToken(imei, appPushEntity.getPushType(), appPushEntity.getPushToken(), 3, tag, this);
    }

    @Override
    public void exitApp(String pushToken, int versionCode) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "exit_app");
        apiManager.exitApp(pushToken, versionCode, tag, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        String key = (String) tag.get("http_key");
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        // Prefers the server's error message and falls back to the exception message when the
        // server's is null or empty.
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
