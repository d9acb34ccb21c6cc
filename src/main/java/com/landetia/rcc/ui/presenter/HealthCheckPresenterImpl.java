/*
 * Issues a single health check request with a null attachment and this object as the callback. It
 * passes the full HealthCheckRsp to the view on success and the error text on failure.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.HealthCheckRsp;

import java.util.Map;

public class HealthCheckPresenterImpl extends ApiManagerHolder implements HttpCallback, HealthCheckPresenter {
    private HealthCheckView view;

    public HealthCheckPresenterImpl(HealthCheckView view) {
        this.view = view;
    }

    @Override
    public void loadHealthCheck() {
        apiManager.getHealthCheck(null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        HealthCheckRsp rsp = (HealthCheckRsp) data;
        view.showHealthCheck(rsp);
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses errMsg first, and the exception's message when errMsg is null or empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }

}
