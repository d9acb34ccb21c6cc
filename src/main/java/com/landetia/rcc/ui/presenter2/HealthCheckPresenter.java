/*
 * Loads a health check for a HealthCheckView. loadHealthCheck calls the model with no arguments
 * and shows no loading indicator. The model replies with a HealthCheckRsp through showHealthCheck
 * or a message through onError, and each reply is dropped if no view is attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.HealthCheckRsp;
import com.landetia.rcc.ui.views.HealthCheckView;

public class HealthCheckPresenter extends BasePresenter<HealthCheckView> implements com.landetia.rcc.ui.presenter.HealthCheckPresenter.HealthCheckView {

    private com.landetia.rcc.ui.presenter.HealthCheckPresenter model;

    public HealthCheckPresenter() {
        model = new com.landetia.rcc.ui.presenter.HealthCheckPresenterImpl(this);
    }

    public void loadHealthCheck() {
        model.loadHealthCheck();
    }

    @Override
    public void showHealthCheck(HealthCheckRsp healthCheckRsp) {
        if (isViewAttached() && getView() != null) {
            getView().showHealthCheck(healthCheckRsp);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
        }
    }
}
