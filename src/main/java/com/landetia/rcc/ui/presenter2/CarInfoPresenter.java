package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintainSetContract;
import com.landetia.rcc.ui.presenter.MaintainPresenter;
import com.landetia.rcc.ui.views.RegisterView;

public class CarInfoPresenter extends BasePresenter<RegisterView>  implements MaintainSetContract.MaintainSetCallback {

    private MaintainSetContract model = new MaintainPresenter(this);

    public void queryInfo(int carId) {
        getView().showLoading("");
        model.getObd(carId);
    }

    public void updateInfo(int configId, int status, int userId, String remark) {
        model.setMaintain(configId, status, userId, remark);
    }

    @Override
    public void onMaintainLoaded(String dealerName, String linkman, String phone, int mileage, String mileageUnit, String expiration, int expirationStatus) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showSubmitResult(dealerName, linkman, phone, mileage, mileageUnit, expiration, expirationStatus);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
