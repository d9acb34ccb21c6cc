/*
 * Loads and saves an inspection schedule for an AddDeviceView through an InspectionPresenter built
 * with an Android Context. loadInspection shows loading before asking the model. The model answers
 * with showInspection, passing the next date, year, month and day strings and the cycle, or with
 * onError.
 */
package com.landetia.rcc.ui.presenter2;

import android.content.Context;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.AddDeviceView;

public class VehiclePresenter extends BasePresenter<AddDeviceView> implements com.landetia.rcc.ui.presenter.InspectionContract.InspectionView {

    private com.landetia.rcc.ui.presenter.InspectionContract model;


    public VehiclePresenter(Context context) {
        model = new com.landetia.rcc.ui.presenter.InspectionPresenter(context, this);
    }

    public void loadInspection() {
        getView().showLoading("");
        model.loadInspection();
    }

    /**
     * Saving shows no loading indicator, yet a later reply still calls hideLoading.
     */
    public void saveInspection(String lastDate, int cycle) {
        model.saveInspection(lastDate, cycle);
    }

    @Override
    public void showInspection(String nextDate, String year, String month, String day, int cycle) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInspection(nextDate, year, month, day, cycle);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
