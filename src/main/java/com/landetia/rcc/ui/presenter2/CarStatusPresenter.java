/*
 * Connects a CarStatusView screen to a DeviceGpsPresenter model. The model needs an Android
 * Context, so it is built in the constructor rather than at the field. One request method,
 * getDeviceGps, is paired with three result callbacks, for GPS, OBD and sub-info data, and each
 * callback goes to its own view method. No loading indicator is shown or hidden anywhere here.
 */
package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.DeviceGpsContract;
import com.landetia.rcc.ui.presenter.DeviceGpsPresenter;
import com.landetia.rcc.ui.views.CarStatusView;

public class CarStatusPresenter extends BasePresenter<CarStatusView> implements DeviceGpsContract.DeviceGpsCallback {

    /**
     * Not final; it is assigned once in the constructor, and getDeviceGps depends on it having
     * been set.
     */
    private DeviceGpsContract model;

    public CarStatusPresenter(Context context) {
        model = new DeviceGpsPresenter(context, this);
    }

    public void getDeviceGps() {
        model.getDeviceGps();
    }

    @Override
    public void onDeviceGpsLoaded(DeviceGpsRsp gps) {
        if (isViewAttached() && getView() != null) {
            getView().showGps(gps);
        }
    }

    @Override
    public void onCarObdLoaded(CarObdRsp car) {
        if (isViewAttached() && getView() != null) {
            getView().showObd(car);
        }
    }

    @Override
    public void onCarSubInfoLoaded(CarSubInfoRsp info) {
        if (isViewAttached() && getView() != null) {
            getView().showSubInfo(info);
        }
    }

    @Override
    public void onError(String msg) {
        // Errors only raise a toast, since nothing in this presenter opened a loading indicator.
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
