package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.BindPresenter;
import com.landetia.rcc.ui.presenter.BindPresenterImpl;
import com.landetia.rcc.ui.views.ChangePasswordView;

public class PasswordPresenter extends BasePresenter<ChangePasswordView> implements BindPresenter.BindView2 {

    private BindPresenter model = new BindPresenterImpl(this);

    public void changePassword(String old, String pass, String verify) {
        getView().showLoading("");
        model.bindDevice(old, pass, verify);
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showError(msg);
        }
    }

    @Override
    public void showToast(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
