/*
 * Passes the id to apiManager.getCarSeriesList with a null attachment and this object as the
 * callback. On success it casts the payload to CarSeriesListRsp and shows its list; on failure it
 * shows the error text.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarSeriesListRsp;

import java.util.Map;

public class CarSeriesPresenterImpl extends ApiManagerHolder implements HttpCallback, CarSeriesPresenter {
    private CarSeriesView view;

    public CarSeriesPresenterImpl(CarSeriesView view) {
        this.view = view;
    }

    @Override
    public void loadCarSeries(int id) {
        apiManager.getCarSeriesList(id,null,this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        CarSeriesListRsp rsp = (CarSeriesListRsp) data;
        view.showCarSeriesList(rsp.getCarSeriesList());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Prefers errMsg; a null or empty errMsg falls back to getMessage().
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }

}
