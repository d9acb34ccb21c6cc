/*
 * Requests a car's monthly drive history for a time range and hands only the list from the
 * response to the view. Failures reach the view as one error string.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DriveHistoryMonthListRsp;

import java.util.Map;

public class DriveHistoryMonthPresenter extends ApiManagerHolder implements HttpCallback, DriveHistoryMonthContract {

    private DriveHistoryMonthView view;

    public DriveHistoryMonthPresenter(DriveHistoryMonthView view) {
        this.view = view;
    }

    @Override
    public void loadMonthHistory(int carId, String beginTime, String endTime) {
        apiManager.getDriveHistoryMonthList(carId, beginTime, endTime, null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        DriveHistoryMonthListRsp rsp = (DriveHistoryMonthListRsp) response;
        view.showMonthHistory(rsp.getDriveHistoryMonthList());
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // The server's error text wins; if it is null or empty, the exception message is shown
        // instead.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
