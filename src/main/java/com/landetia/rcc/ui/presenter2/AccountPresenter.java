/*
 * Connects a PasswordResetView to an insurance model. loadInsurance shows loading and asks the
 * model for dates, and saveInsurance passes new dates on. The model answers through showInsurance
 * or onError, and each answer hides loading before the view is updated.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.PasswordResetView;

public class AccountPresenter extends BasePresenter<PasswordResetView> implements com.landetia.rcc.ui.presenter.InsuranceContract.InsuranceView {

    private com.landetia.rcc.ui.presenter.InsuranceContract model;

    public AccountPresenter() {
        // The model is given this presenter as its callback target, so its results come back
        // through the overridden methods below.
        model = new com.landetia.rcc.ui.presenter.InsurancePresenter(this);
    }

    public void loadInsurance() {
        getView().showLoading("");
        model.loadInsurance();
    }

    /**
     * No loading indicator is shown here, but a later onError still calls hideLoading.
     */
    public void saveInsurance(String beginDate, String endDate) {
        model.saveInsurance(beginDate, endDate);
    }

    @Override
    public void showInsurance(String beginDate, String endDate) {
        // Both checks must pass, so a reply that arrives after the view has detached is dropped.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInsuranceDates(beginDate, endDate);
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
