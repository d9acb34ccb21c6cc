/*
 * Requests the car brand list once per loadCarBrands call and hands the list, or the error text,
 * to CarBrandView. There is only one request type, so the attachment is null and onSuccess casts
 * data straight to CarBrandListRsp without checking a key.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarBrandListRsp;

import java.util.Map;

public class CarBrandPresenterImpl extends ApiManagerHolder implements HttpCallback, CarBrandPresenter {
    private CarBrandView view;

    public CarBrandPresenterImpl(CarBrandView view) {
        this.view = view;
    }

    @Override
    public void loadCarBrands() {
        apiManager.getCarBrandList(null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        CarBrandListRsp rsp = (CarBrandListRsp) data;
        view.showCarBrandList(rsp.getCarBrandList());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses errMsg unless it is null or empty, in which case the exception message is used.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }

}
