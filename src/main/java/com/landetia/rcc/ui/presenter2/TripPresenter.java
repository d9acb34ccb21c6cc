package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintenanceContract;
import com.landetia.rcc.ui.presenter.MaintenancePresenter;
import com.landetia.rcc.ui.views.StepProgressView;

public class TripPresenter extends BasePresenter<StepProgressView> implements MaintenanceContract.MaintenanceView{

    private MaintenanceContract model = new MaintenancePresenter(this);

    public void loadTrip(int carId) {
        model.loadMaintenance(carId);
    }

    @Override
    public void showMileageRemain(int step, String mileageName, int enginePercent) {
        if (isViewAttached() && getView() != null) {
            getView().showStatusOne(step, mileageName, enginePercent);
        }
    }

    @Override
    public void showDateRemain(int step, String dateName, int fuelPercent) {
        if (isViewAttached() && getView() != null) {
            getView().showStatusTwo(step, dateName, fuelPercent);
        }
    }

    @Override
    public void showInspectionRemain(int step, String inspectionName, int temperatureEnginePercent) {
        if (isViewAttached() && getView() != null) {
            getView().showStatusThree(step, inspectionName, temperatureEnginePercent);
        }
    }

    @Override
    public void showInsuranceRemain(int step, String insuranceName, int temperaturePercent) {
        if (isViewAttached() && getView() != null) {
            getView().showStatusFour(step, insuranceName, temperaturePercent);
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
