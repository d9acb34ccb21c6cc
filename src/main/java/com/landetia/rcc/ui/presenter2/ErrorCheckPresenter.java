/*
 * Runs an error check for an ErrorCheckView. checkError asks the model with no arguments and shows
 * no loading indicator. The model returns an ErrorCheckRsp through showErrorCheck or a message
 * through onError, and both are skipped once the view detaches.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.ErrorCheckRsp;
import com.landetia.rcc.ui.views.ErrorCheckView;

public class ErrorCheckPresenter extends BasePresenter<ErrorCheckView> implements com.landetia.rcc.ui.presenter.ErrorCheckContract.ErrorCheckView {

    private com.landetia.rcc.ui.presenter.ErrorCheckContract model;

    public ErrorCheckPresenter() {
        model = new com.landetia.rcc.ui.presenter.ErrorCheckPresenter(this);
    }

    public void checkError() {
        model.checkError();
    }

    @Override
    public void showErrorCheck(ErrorCheckRsp errorCheckRsp) {
        if (isViewAttached() && getView() != null) {
            getView().showErrorCheck(errorCheckRsp);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
        }
    }
}
