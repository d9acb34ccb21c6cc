package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintainConfigContract;
import com.landetia.rcc.ui.presenter.MaintainConfigPresenter;
import com.landetia.rcc.ui.views.AccountView;

public class ControlPresenter extends BasePresenter<AccountView> implements MaintainConfigContract.MaintainConfigCallback {

    private MaintainConfigContract model = new MaintainConfigPresenter(this);

    public void selectItem(int carId) {
        model.getConfig(carId);
    }

    public void updateSetting(int configId, int status, String remark, String date) {
        model.setConfig(configId, status, remark, date);
    }

    @Override
    public void onConfigLoaded(int progress, String remark, String date) {
        if (isViewAttached() && getView() != null) {
            getView().showResult(progress, remark, date);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }

    @Override
    public void showToast(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showError(msg);
        }
    }
}
