/*
 * Connects a FeedbackView screen to a ChangePasswordPresenter model built in the constructor from
 * a Context. submitContact forwards its three strings unchanged to model.changePassword. Results
 * come back through onPasswordChanged or onError.
 */
package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.ChangePasswordContract;
import com.landetia.rcc.ui.presenter.ChangePasswordPresenter;
import com.landetia.rcc.ui.views.FeedbackView;

public class ContactPresenter extends BasePresenter<FeedbackView> implements ChangePasswordContract.ChangePasswordView {

    private ChangePasswordContract model;

    public ContactPresenter(Context context) {
        model = new ChangePasswordPresenter(context, this);
    }

    public void submitContact(String oldPwd, String newPwd, String confirmPwd) {
        model.changePassword(oldPwd, newPwd, confirmPwd);
    }

    @Override
    public void onPasswordChanged(String msg) {
        if (isViewAttached() && getView() != null) {
            // The success message goes to the view's showError, while failures go to showToast
            // below, so the two outcomes reach the view through different methods.
            getView().showError(msg);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
