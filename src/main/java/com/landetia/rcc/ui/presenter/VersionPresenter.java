/*
 * Serves the about view: loadAbout requests the app version, and updateVersion sends an exit
 * request with the given source and version. onSuccess dispatches on the http_key from the request
 * params and passes a version response or an about-info response to the matching view method.
 * Failures from either request go to view.onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AppVersionRsp;

import java.util.HashMap;
import java.util.Map;

public class VersionPresenter extends ApiManagerHolder implements HttpCallback, AboutContract {
    private AboutContract.AboutView view;

    public VersionPresenter(AboutView view) {
        this.view = view;
    }

    @Override
    public void loadAbout() {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_version");

        apiManager.getAppVersion(3, params, this);
    }

    @Override
    public void updateVersion(String from, int verion) {
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "exit_app");

        apiManager.exitApp(from, verion, params, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String)params.get("http_key");
        switch (key) {
            case "get_version":
                // Only the version part of the response reaches the view.
                AppVersionRsp mvr = (AppVersionRsp)o;
                view.showVersion(mvr.getVersion());
                break;
            case "get_about":
                // Only the about-info part of the response is passed to the view.
                AboutInfoRsp air = (AboutInfoRsp)o;
                view.showAboutInfo(air.getAboutInfo());
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        view.onError(errorMsg);
    }
}
