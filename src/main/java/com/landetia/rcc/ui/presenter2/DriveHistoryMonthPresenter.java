/*
 * Connects a DriveHistoryMonthView screen to the model class of the same simple name in the
 * ui.presenter package. loadDriveHistoryMonth raises a loading indicator and requests month
 * records for a car between start and end. Either reply, list or error, hides the indicator before
 * it reaches an attached view.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.DriveHistoryMonthListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.DriveHistoryMonthContract;
import com.landetia.rcc.ui.views.DriveHistoryMonthView;

import java.util.List;

public class DriveHistoryMonthPresenter extends BasePresenter<DriveHistoryMonthView> implements DriveHistoryMonthContract.DriveHistoryMonthView{

    /**
     * Fully qualified because this class shares its simple name with the model it builds.
     */
    private DriveHistoryMonthContract model = new com.landetia.rcc.ui.presenter.DriveHistoryMonthPresenter(this);

    public void loadDriveHistoryMonth(int carId, String start, String end) {
        getView().showLoading("");
        model.loadMonthHistory(carId, start, end);
    }

    @Override
    public void showMonthHistory(List<DriveHistoryMonthListRsp.DriveHistoryMonthListBean> months) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMonthHistory(months);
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
