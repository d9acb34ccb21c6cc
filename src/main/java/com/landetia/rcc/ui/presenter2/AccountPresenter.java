package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.PasswordResetView;

public class AccountPresenter extends BasePresenter<PasswordResetView> implements com.landetia.rcc.ui.presenter.InsuranceContract.InsuranceView {

    private com.landetia.rcc.ui.presenter.InsuranceContract model;

    public AccountPresenter() {
        model = new com.landetia.rcc.ui.presenter.InsurancePresenter(this);
    }

    public void hideLoading() {
        getView().showLoading("");
        model.loadInsurance();
    }

    public void login(String username, String password) {
        model.saveInsurance(username, password);
    }

    @Override
    public void showInsurance(String localPassword, String localUsername) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showResetResult(localPassword, localUsername);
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
