/*
 * Connects a vehicle diagnostics screen with its presenter: loading by car id yields the raw
 * response, four gauge readings as text and one rotation animation per gauge, or an error.
 */
package com.landetia.rcc.ui.presenter;

import android.view.animation.RotateAnimation;

import com.landetia.rcc.bean.CarObdRsp;

public interface CarObdContract {

    interface CarObdView {

        void onError(String msg);

        void showCarObd(CarObdRsp carObd);

        void showGauges(String curMileage,
                        String batteryVoltage,
                        String engineRevs,
                        String engineTemp,
                        RotateAnimation speedAnimation,
                        RotateAnimation voltageAnimation,
                        RotateAnimation revsAnimation,
                        RotateAnimation tempAnimation);
    }

    void loadCarObd(int carId);
}
