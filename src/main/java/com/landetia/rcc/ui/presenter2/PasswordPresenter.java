/*
 * Connects a ChangePasswordView screen to a BindPresenterImpl model. addSubscription raises a
 * loading indicator and forwards content, bookDate and contact unchanged. The reply hides the
 * indicator before a message is shown on an attached view.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.BindPresenter;
import com.landetia.rcc.ui.presenter.BindPresenterImpl;
import com.landetia.rcc.ui.views.ChangePasswordView;

public class PasswordPresenter extends BasePresenter<ChangePasswordView> implements BindPresenter.BindView2 {

    private BindPresenter model = new BindPresenterImpl(this);

    public void addSubscription(String content, String bookDate, String contact) {
        getView().showLoading("");
        model.addSubscription(content, bookDate, contact);
    }

    @Override
    public void onSubscriptionAdded(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            // The success message goes to showError, while failures go to showToast.
            getView().showError(msg);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
