/*
 * Declares a day-by-day drive-history request for a car over a begin and end time, with list and
 * error callbacks.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DriveHistoryDayListRsp;

import java.util.List;

public interface DriveHistoryDayContract {

    interface DriveHistoryDayView {

        void onError(String msg);

        void showDayHistory(List<DriveHistoryDayListRsp.DriveHistoryDayListBean> driveHistoryDayList);
    }

    void loadDayHistory(int carId, String beginTime, String endTime);
}
