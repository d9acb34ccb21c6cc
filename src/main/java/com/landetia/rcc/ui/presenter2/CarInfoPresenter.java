/*
 * Connects a RegisterView screen to a MaintainPresenter model created with this presenter as its
 * MaintainSetCallback. queryInfo shows a loading indicator and asks model.getObd about one device.
 * onMaintainLoaded passes the seven maintenance values straight to the view in the same order.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MaintainSetContract;
import com.landetia.rcc.ui.presenter.MaintainPresenter;
import com.landetia.rcc.ui.views.RegisterView;

public class CarInfoPresenter extends BasePresenter<RegisterView>  implements MaintainSetContract.MaintainSetCallback {

    private MaintainSetContract model = new MaintainPresenter(this);

    public void queryInfo(int deviceId) {
        getView().showLoading("");
        model.getObd(deviceId);
    }

    /**
     * Raises no loading indicator, unlike queryInfo, though onError below calls hideLoading
     * unconditionally.
     */
    public void updateInfo(int timeInterval, int mileageInterval, int lastMaintainMileage, String lastMaintainDate) {
        model.setMaintain(timeInterval, mileageInterval, lastMaintainMileage, lastMaintainDate);
    }

    @Override
    public void onMaintainLoaded(String nextMileage, String curMileage, String lastMaintainMileage, int mileageInterval, String nextDate, String lastMaintainDate, int timeInterval) {
        // Skips the update when no view is attached, so replies that come after the screen goes
        // away are discarded.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMaintainInfo(nextMileage, curMileage, lastMaintainMileage, mileageInterval, nextDate, lastMaintainDate, timeInterval);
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
