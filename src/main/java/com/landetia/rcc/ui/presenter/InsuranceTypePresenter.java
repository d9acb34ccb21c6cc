/*
 * Requests all insurance types with null params and gives the callback only the list of type beans
 * taken from the response. With a single request there is no http_key to dispatch on, so every
 * success is cast to AllInsuranceTypeRsp.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;

import java.util.Map;

public class InsuranceTypePresenter extends ApiManagerHolder implements HttpCallback, InsuranceTypeContract {
    private InsuranceTypeContract.InsuranceTypeCallback callback;

    public InsuranceTypePresenter(InsuranceTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getInsuranceTypes() {
        apiManager.getInsuranceTypes(null, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        AllInsuranceTypeRsp aits = (AllInsuranceTypeRsp)o;
        callback.onInsuranceTypesLoaded(aits.getInsuranceTypes());
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Falls back to the exception message when the server's error text is empty.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
