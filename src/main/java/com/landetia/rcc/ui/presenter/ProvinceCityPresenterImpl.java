/*
 * Loads the province and city list with one request and a null attachment, showing it on success
 * and the error text on failure.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.ProvinceCityRsp;

import java.util.Map;

public class ProvinceCityPresenterImpl extends ApiManagerHolder implements HttpCallback, ProvinceCityPresenter {
    private ProvinceCityView view;

    public ProvinceCityPresenterImpl(ProvinceCityView view) {
        this.view = view;
    }

    @Override
    public void loadProvinceCities() {
        apiManager.getProvinceCityList(null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        ProvinceCityRsp rsp = (ProvinceCityRsp) data;
        // An empty province list triggers no view call at all, neither showProvinceList nor
        // onError, so the view keeps whatever it showed before.
        if (rsp.getProvinceList().size() > 0) {
            view.showProvinceList(rsp.getProvinceList());
        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses errMsg, or getMessage() if errMsg is null or empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }

}
