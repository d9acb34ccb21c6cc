/*
 * Contract for loading a device's daily or monthly driving report; the view receives each whole
 * response object or an error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;

public interface DriveBehaviorPresenter {
    void loadDayReport(int deviceId, String date);

    void loadMonthReport(int deviceId, String month);

    interface DriveBehaviorView {
        void showDayReport(DriveBehaviorDayRsp rsp);

        void showMonthReport(DriveBehaviorMonthRsp rsp);

        void onError(String msg);
    }
}
