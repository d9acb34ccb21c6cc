/*
 * Connects a StepProgressView screen to a MaintenancePresenter model. loadMaintenance requests
 * data for one car. The model reports four separate remaining values, for mileage, date,
 * inspection and insurance, each with a resource id and a colour. These are passed unchanged to
 * the matching view method, and results are dropped when no view is attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintenanceContract;
import com.landetia.rcc.ui.presenter.MaintenancePresenter;
import com.landetia.rcc.ui.views.StepProgressView;

public class TripPresenter extends BasePresenter<StepProgressView> implements MaintenanceContract.MaintenanceView{

    private MaintenanceContract model = new MaintenancePresenter(this);

    public void loadMaintenance(int carId) {
        model.loadMaintenance(carId);
    }

    /**
     * resId and color are forwarded as plain ints; this presenter does not resolve them.
     */
    @Override
    public void showMileageRemain(int resId, String mileage, int color) {
        if (isViewAttached() && getView() != null) {
            getView().showMileageRemain(resId, mileage, color);
        }
    }

    @Override
    public void showDateRemain(int resId, String day, int color) {
        if (isViewAttached() && getView() != null) {
            getView().showDateRemain(resId, day, color);
        }
    }

    @Override
    public void showInspectionRemain(int resId, String day, int color) {
        if (isViewAttached() && getView() != null) {
            getView().showInspectionRemain(resId, day, color);
        }
    }

    @Override
    public void showInsuranceRemain(int resId, String day, int color) {
        if (isViewAttached() && getView() != null) {
            getView().showInsuranceRemain(resId, day, color);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            // Only this callback calls hideLoading, though the presenter never shows an indicator
            // itself.
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
