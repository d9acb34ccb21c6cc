package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.AddDeviceView;

public class VehiclePresenter extends BasePresenter<AddDeviceView> implements com.landetia.rcc.ui.presenter.InspectionContract.InspectionView {

    private com.landetia.rcc.ui.presenter.InspectionContract model;


    public VehiclePresenter(Context context) {
        model = new com.landetia.rcc.ui.presenter.InspectionPresenter(context, this);
    }

    public void hideLoading() {
        getView().showLoading("");
        model.loadInspection();
    }

    public void bindVehicle(String serialNo, int type) {
        model.saveInspection(serialNo, type);
    }

    @Override
    public void showInspection(String currentVersion, String date, String sbUrl, String ybUrl, int flag) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showAddResult(currentVersion, date, sbUrl, ybUrl, flag);
        }
    }

    @Override
    public void showLoading(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
