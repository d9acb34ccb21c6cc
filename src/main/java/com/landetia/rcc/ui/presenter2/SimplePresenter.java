/*
 * Updates a vehicle's license for a ShareView. updateLicense shows loading and hands the string to
 * a vehicle-detail model, which answers through onLicenseUpdated or onError. Both replies hide
 * loading; the update message goes to showError and an error to a toast.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.ShareView;

public class SimplePresenter extends BasePresenter<ShareView> implements com.landetia.rcc.ui.presenter.VehicleDetailPresenter.VehicleDetailView {

    private com.landetia.rcc.ui.presenter.VehicleDetailPresenter model;

    public SimplePresenter() {
        model = new com.landetia.rcc.ui.presenter.VehicleDetailPresenterImpl(this);
    }

    public void updateLicense(String license) {
        getView().showLoading("");
        model.updateLicense(license);
    }

    @Override
    public void onLicenseUpdated(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showError(message);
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
