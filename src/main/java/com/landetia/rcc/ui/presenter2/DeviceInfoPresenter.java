package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.VehicleInfoView;

public class DeviceInfoPresenter extends BasePresenter<VehicleInfoView> implements com.landetia.rcc.ui.presenter.UserInfoContract.UserInfoView {

    private com.landetia.rcc.ui.presenter.UserInfoContract model;

    public DeviceInfoPresenter() {
        model = new com.landetia.rcc.ui.presenter.UserInfoPresenter(this);
    }

    public void hideLoading() {
        getView().showLoading("");
        model.loadUserInfo();
    }

    @Override
    public void showStoreInfo(String plate, String brandId, String seriesId, String engineNumber, String frameNumber) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showVehicleInfo(plate, brandId, seriesId, engineNumber, frameNumber);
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
