/*
 * Loads store details for a VehicleInfoView through a UserInfoContract model. loadUserInfo shows
 * loading and asks the model, which replies with five strings through showStoreInfo or a message
 * through onError. Both callbacks hide loading before updating the view.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.VehicleInfoView;

public class DeviceInfoPresenter extends BasePresenter<VehicleInfoView> implements com.landetia.rcc.ui.presenter.UserInfoContract.UserInfoView {

    private com.landetia.rcc.ui.presenter.UserInfoContract model;

    public DeviceInfoPresenter() {
        model = new com.landetia.rcc.ui.presenter.UserInfoPresenter(this);
    }

    public void loadUserInfo() {
        getView().showLoading("");
        model.loadUserInfo();
    }

    @Override
    public void showStoreInfo(String businessPhone, String servicePhone, String shopName, String shopAddress, String shopIntroduce) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showStoreInfo(businessPhone, servicePhone, shopName, shopAddress, shopIntroduce);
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
