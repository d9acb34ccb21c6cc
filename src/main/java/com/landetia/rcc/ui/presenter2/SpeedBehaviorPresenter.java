/*
 * Connects a SpeedBehaviorView screen to an AlarmListPresenter model. loadSpeedBehavior passes the
 * car id, start and end dates and an event code through unchanged. The returned list of
 * SpeedBehavior items, or an error, is forwarded only to an attached view.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.SpeedBehavior;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.AlarmListContract;
import com.landetia.rcc.ui.presenter.AlarmListPresenter;
import com.landetia.rcc.ui.views.SpeedBehaviorView;

import java.util.List;

public class SpeedBehaviorPresenter extends BasePresenter<SpeedBehaviorView> implements AlarmListContract.AlarmListView {

    private AlarmListContract model = new AlarmListPresenter(this);

    /**
     * Dates are ints here, unlike the String ranges used by the drive history presenters.
     */
    public void loadSpeedBehavior(int carId, int startDate, int endDate, int eventCode) {
        model.loadAlarmList(carId, startDate, endDate, eventCode);
    }

    @Override
    public void showAlarmList(List<SpeedBehavior> list) {
        if (isViewAttached() && getView() != null) {
            getView().showSpeedBehavior(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
