/*
 * Sends a license update through apiManager with a null attachment and this object as the
 * callback. It passes the server message to onLicenseUpdated on success and the error text to
 * onError on failure.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;

import java.util.Map;

public class VehicleDetailPresenterImpl extends ApiManagerHolder implements HttpCallback, VehicleDetailPresenter {
    private VehicleDetailPresenter.VehicleDetailView view;

    public VehicleDetailPresenterImpl(VehicleDetailView view) {
        this.view = view;
    }

    @Override
    public void updateLicense(String license) {
        apiManager.updateLicense(license, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        BaseResponse response = (BaseResponse) data;
        view.onLicenseUpdated(response.getMsg());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Shows errMsg unless it is null or empty, in which case the exception message is used.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }
}
