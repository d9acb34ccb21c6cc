package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MileageContract;
import com.landetia.rcc.ui.presenter.MileagePresenter;
import com.landetia.rcc.ui.views.ServiceStatusView;

public class OrderPresenter extends BasePresenter<ServiceStatusView> implements MileageContract.MileageCallback {

    private MileageContract model = new MileagePresenter(this);

    public void loadOrderDetail(int carId) {
        getView().showLoading("");
        model.getObd(carId);
    }

    public void updateOrder(int carId, long mileage) {
        getView().showLoading("");
        model.setMileage(carId, mileage);
    }

    @Override
    public void showLoading(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showError(msg);
        }
    }

    @Override
    public void showToast(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showWarning(msg);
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
