package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.SystemCheckView;

public class AlarmPresenter extends BasePresenter<SystemCheckView> implements com.landetia.rcc.ui.presenter.DialogContract.DialogView {

    private com.landetia.rcc.ui.presenter.DialogContract model;


    public AlarmPresenter(Context context) {
        model = new com.landetia.rcc.ui.presenter.LoginPresenter(context, this);
    }

    public void requestPermission(String title, String cancel, String ok, boolean showRationale) {
        getView().showLoading(title);
        model.showNotice(cancel, ok, showRationale);
    }

    @Override
    public void showLoading() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onCancel();
        }
    }

    @Override
    public void hideLoading2() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onNavigationClick();
        }
    }

    @Override
    public void showEmpty() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showEmpty();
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
