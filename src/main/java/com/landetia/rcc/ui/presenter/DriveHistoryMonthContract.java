/*
 * Declares a month-by-month drive-history request for a car over a begin and end time, with list
 * and error callbacks.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DriveHistoryMonthListRsp;

import java.util.List;

public interface DriveHistoryMonthContract {

    interface DriveHistoryMonthView {

        void onError(String msg);

        void showMonthHistory(List<DriveHistoryMonthListRsp.DriveHistoryMonthListBean> driveHistoryMonthList);
    }

    void loadMonthHistory(int carId, String beginTime, String endTime);
}
