/*
 * Fetches GPS details for a car into a DeviceGpsDetailView. loadGps passes the car id to a
 * device-info model, which answers through showDeviceInfo with a DeviceGpsBean or through onError
 * with a message. No loading indicator is shown or hidden in either direction.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.ui.views.DeviceGpsDetailView;

public class DeviceGpsPresenter extends BasePresenter<DeviceGpsDetailView> implements com.landetia.rcc.ui.presenter.DeviceInfoPresenter.DeviceInfoView {

    private com.landetia.rcc.ui.presenter.DeviceInfoPresenter model;

    public DeviceGpsPresenter() {
        model = new com.landetia.rcc.ui.presenter.DeviceInfoPresenterImpl(this);
    }

    public void loadGps(int carId) {
        model.loadDeviceInfo(carId);
    }

    @Override
    public void showDeviceInfo(DeviceGpsRsp.DeviceGpsBean deviceGpsBean) {
        if (isViewAttached() && getView() != null) {
            getView().showDeviceGps(deviceGpsBean);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(message);
        }
    }
}
