/*
 * Connects a CarDashboardView screen to a CarObdPresenter model. loadObd requests data for one
 * car. The model replies with the raw CarObdRsp, with four gauge strings plus their prepared
 * RotateAnimation objects, or with an error. Each reply is forwarded unchanged to an attached
 * view, and no loading indicator is used.
 */
package com.landetia.rcc.ui.presenter2;

import android.view.animation.RotateAnimation;

import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.CarObdContract;
import com.landetia.rcc.ui.presenter.CarObdPresenter;
import com.landetia.rcc.ui.views.CarDashboardView;

public class ObdPresenter extends BasePresenter<CarDashboardView> implements CarObdContract.CarObdView {

    private CarObdContract model = new CarObdPresenter(this);

    public void loadObd(int carId) {
        model.loadCarObd(carId);
    }

    @Override
    public void showCarObd(CarObdRsp car) {
        if (isViewAttached() && getView() != null) {
            getView().showObd(car);
        }
    }

    @Override
    public void showGauges(String volts, String degree, String revs, String temperature, RotateAnimation anim_volts, RotateAnimation anim_degree, RotateAnimation anim_revs, RotateAnimation anim_temperature) {
        if (isViewAttached() && getView() != null) {
            getView().showAnimatedValues(volts, degree, revs, temperature, anim_volts, anim_degree, anim_revs, anim_temperature);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
