/*
 * Connects a DriveHistoryDayView screen to the model class of the same simple name in the
 * ui.presenter package. loadDriveHistoryDay raises a loading indicator and requests day records
 * for a car between start and end. Either reply, list or error, hides the indicator before it is
 * shown.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.DriveHistoryDayListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.DriveHistoryDayContract;
import com.landetia.rcc.ui.views.DriveHistoryDayView;

import java.util.List;

public class DriveHistoryDayPresenter extends BasePresenter<DriveHistoryDayView> implements DriveHistoryDayContract.DriveHistoryDayView{

    /**
     * Fully qualified because this class has the same simple name as the model it builds.
     */
    private DriveHistoryDayContract model = new com.landetia.rcc.ui.presenter.DriveHistoryDayPresenter(this);

    public void loadDriveHistoryDay(int carId, String start, String end) {
        getView().showLoading("");
        model.loadDayHistory(carId, start, end);
    }

    @Override
    public void showDayHistory(List<DriveHistoryDayListRsp.DriveHistoryDayListBean> days) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showDayHistory(days);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
