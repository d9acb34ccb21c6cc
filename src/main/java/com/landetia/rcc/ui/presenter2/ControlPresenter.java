/*
 * Connects an AccountView screen to a MaintainConfigPresenter model that reads and writes a
 * device's maintain configuration. getConfig and setConfig forward their arguments unchanged. The
 * model answers through onConfigLoaded, onConfigSaved or onError, and each acts only while a view
 * is attached. No loading indicator is used.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintainConfigContract;
import com.landetia.rcc.ui.presenter.MaintainConfigPresenter;
import com.landetia.rcc.ui.views.AccountView;

public class ControlPresenter extends BasePresenter<AccountView> implements MaintainConfigContract.MaintainConfigCallback {

    private MaintainConfigContract model = new MaintainConfigPresenter(this);

    public void getConfig(int deviceId) {
        model.getConfig(deviceId);
    }

    public void setConfig(int deviceId, int maintainStatus, String maintainFromDate, String maintainToDate) {
        model.setConfig(deviceId, maintainStatus, maintainFromDate, maintainToDate);
    }

    @Override
    public void onConfigLoaded(int maintainStatus, String maintainFromDate, String maintainToDate) {
        if (isViewAttached() && getView() != null) {
            getView().showResult(maintainStatus, maintainFromDate, maintainToDate);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }

    @Override
    public void onConfigSaved(String msg) {
        if (isViewAttached() && getView() != null) {
            // The save confirmation is delivered through showError, while failures use showToast.
            getView().showError(msg);
        }
    }
}
