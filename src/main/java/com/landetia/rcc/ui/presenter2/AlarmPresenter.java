/*
 * Runs a login for a SystemCheckView through a LoginPresenter model built with an Android Context.
 * login shows the loading text and passes the credentials and visitor flag to the model. The model
 * replies through one of four callbacks. Each callback hides loading, then shows a prompt for an
 * empty field, reports success or shows a toast.
 */
package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.SystemCheckView;

public class AlarmPresenter extends BasePresenter<SystemCheckView> implements com.landetia.rcc.ui.presenter.DialogContract.DialogView {

    private com.landetia.rcc.ui.presenter.DialogContract model;


    public AlarmPresenter(Context context) {
        model = new com.landetia.rcc.ui.presenter.LoginPresenter(context, this);
    }

    /**
     * The visitor flag is passed through unchanged. An empty username or password comes back from
     * the model through onUsernameEmpty or onPasswordEmpty rather than being checked here.
     */
    public void login(String loadingText, String username, String password, boolean isVisitor) {
        getView().showLoading(loadingText);
        model.login(username, password, isVisitor);
    }

    @Override
    public void onUsernameEmpty() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showUsernameEmpty();
        }
    }

    @Override
    public void onPasswordEmpty() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showPasswordEmpty();
        }
    }

    @Override
    public void onLoginSuccess() {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onLoginSuccess();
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
