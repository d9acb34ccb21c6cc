/*
 * Loads day and month driving reports for a DriveBehaviorView through one model. Each load shows
 * loading and passes the device id and date string to the matching model call. The model replies
 * through showDayReport, showMonthReport or onError, and each reply hides loading first.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;
import com.landetia.rcc.ui.views.DriveBehaviorView;

public class DriveBehaviorPresenter extends BasePresenter<DriveBehaviorView> implements com.landetia.rcc.ui.presenter.DriveBehaviorPresenter.DriveBehaviorView {

    private com.landetia.rcc.ui.presenter.DriveBehaviorPresenter model;

    public DriveBehaviorPresenter() {
        model = new com.landetia.rcc.ui.presenter.DriveBehaviorPresenterImpl(this);
    }

    /**
     * Both loads use the same showLoading and hideLoading. If they overlap, the first reply calls
     * hideLoading while the other request is still pending.
     */
    public void loadDayBehavior(int deviceId, String date) {
        getView().showLoading("");
        model.loadDayReport(deviceId, date);
    }

    /**
     * The date string is passed as given, in whatever format the model expects.
     */
    public void loadMonthBehavior(int deviceId, String date) {
        getView().showLoading("");
        model.loadMonthReport(deviceId, date);
    }

    @Override
    public void showDayReport(DriveBehaviorDayRsp driveBehaviorDayRsp) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showDayBehavior(driveBehaviorDayRsp);
        }
    }

    @Override
    public void showMonthReport(DriveBehaviorMonthRsp driveBehaviorMonthRsp) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMonthBehavior(driveBehaviorMonthRsp);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
