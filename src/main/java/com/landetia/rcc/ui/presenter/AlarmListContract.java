/*
 * Pairs a paged request for alarm records of one type and car with the view callbacks that receive
 * the list or an error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.SpeedBehavior;

import java.util.List;

public interface AlarmListContract {

    interface AlarmListView {

        void onError(String msg);

        void showAlarmList(List<SpeedBehavior> alarmBehaviorList);
    }

    void loadAlarmList(int alarmType, int carId, int page, int pageSize);
}
