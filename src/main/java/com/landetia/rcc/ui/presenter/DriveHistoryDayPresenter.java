/*
 * Requests a car's daily drive history for a time range and passes the list from the response, or
 * the error text, to the view. The begin and end strings go to the request unchanged, with no
 * extra request map.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DriveHistoryDayListRsp;

import java.util.List;
import java.util.Map;

public class DriveHistoryDayPresenter extends ApiManagerHolder implements HttpCallback, DriveHistoryDayContract {

    private DriveHistoryDayView view;

    public DriveHistoryDayPresenter(DriveHistoryDayView view) {
        this.view = view;
    }

    @Override
    public void loadDayHistory(int carId, String beginTime, String endTime) {
        apiManager.getDriveHistoryDayList(carId, beginTime, endTime, null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        DriveHistoryDayListRsp rsp = (DriveHistoryDayListRsp) response;
        List<DriveHistoryDayListRsp.DriveHistoryDayListBean> driveHistoryDayList = rsp.getDriveHistoryDayList();
        view.showDayHistory(driveHistoryDayList);
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Uses the server's error text when present, otherwise the exception message.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
