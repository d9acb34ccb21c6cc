/*
 * Connects a ServiceStatusView screen to a MileagePresenter model that reads and sets a device's
 * current mileage. loadMileage and saveMileage both raise a loading indicator. Each of the three
 * callbacks hides it before showing the mileage, the save message or an error toast, provided a
 * view is still attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MileageContract;
import com.landetia.rcc.ui.presenter.MileagePresenter;
import com.landetia.rcc.ui.views.ServiceStatusView;

public class OrderPresenter extends BasePresenter<ServiceStatusView> implements MileageContract.MileageCallback {

    private MileageContract model = new MileagePresenter(this);

    public void loadMileage(int deviceId) {
        getView().showLoading("");
        model.getObd(deviceId);
    }

    /**
     * Mileage is sent as a long, while onMileageLoaded receives the current value as a String.
     */
    public void saveMileage(int deviceId, long mileage) {
        getView().showLoading("");
        model.setMileage(deviceId, mileage);
    }

    @Override
    public void onMileageLoaded(String curMileage) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMileage(curMileage);
        }
    }

    @Override
    public void onMileageSaved(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().onMileageSaved(msg);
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
