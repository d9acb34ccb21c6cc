/*
 * Sends an action from a LocationView to a password model and reports the outcome. submitAction
 * shows a loading indicator with the given message, then calls changePassword with the content and
 * contact. The model answers through showResult.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.LocationView;

public class ActionPresenter extends BasePresenter<LocationView> implements com.landetia.rcc.ui.presenter.PasswordContract.PasswordView {

    private com.landetia.rcc.ui.presenter.PasswordContract model;

    public ActionPresenter() {
        model = new com.landetia.rcc.ui.presenter.PasswordPresenter(this);
    }

    public void submitAction(String message, String content, String contact) {
        getView().showLoading(message);
        model.changePassword(content, contact);
    }

    @Override
    public void showResult(boolean success, String message) {
        // Loading is always hidden first. On success the view is told its data loaded before the
        // toast appears; on failure only the toast appears.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            if (success) {
                getView().onDataLoaded();
            }
            getView().showToast(message);
        }
    }
}
