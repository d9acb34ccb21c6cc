/*
 * Requests one page of a car's drive history and passes the whole response, not just a list from
 * it, to the view, which reads whatever fields it needs.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DriveHistoryListRsp;

import java.util.Map;

public class DriveHistoryPresenter extends ApiManagerHolder implements HttpCallback, DriveHistoryContract {

    private DriveHistoryView view;

    public DriveHistoryPresenter(DriveHistoryView view) {
        this.view = view;
    }

    @Override
    public void loadHistory(int carId, int page, int pageSize) {
        apiManager.getDriveHistoryList(carId, page, pageSize, null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        DriveHistoryListRsp driveHistoryListRsp = (DriveHistoryListRsp) response;
        view.showHistory(driveHistoryListRsp);
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Falls back to the exception message when the server gave no error text.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
