/*
 * Declares a paged drive-history request by car and the callbacks that receive the full response
 * or an error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DriveHistoryListRsp;

public interface DriveHistoryContract {

    interface DriveHistoryView {

        void onError(String msg);

        void showHistory(DriveHistoryListRsp driveHistoryListRsp);
    }

    void loadHistory(int carId, int page, int pageSize);
}
