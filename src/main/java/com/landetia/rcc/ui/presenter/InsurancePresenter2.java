/*
 * Requests the insurance list for a type and passes the result, or an error message, to the
 * callback. The request is sent with null params, so onSuccess does not switch on a key and treats
 * every result as an InsuranceListRsp.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.InsuranceListRsp;

import java.util.Map;

public class InsurancePresenter2 extends ApiManagerHolder implements HttpCallback, InsuranceContract2 {
    private InsuranceContract2.InsuranceCallback callback;

    public InsurancePresenter2(InsuranceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getInsuranceList(String insuranceType) {
        apiManager.getInsuranceList(insuranceType, null, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        InsuranceListRsp ilr = (InsuranceListRsp)o;
        callback.onInsuranceLoaded(ilr);
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Prefers the server's error text and falls back to the exception message when that text
        // is empty.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
