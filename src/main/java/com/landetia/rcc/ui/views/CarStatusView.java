/*
 * Extends BaseView with three separate callbacks, each of which receives one whole response
 * object: a CarSubInfoRsp, a CarObdRsp or a DeviceGpsRsp.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.CarObdRsp;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.bean.DeviceGpsRsp;

public interface CarStatusView extends BaseView {

    void showSubInfo(CarSubInfoRsp carSubInfo);

    void showObd(CarObdRsp carObd);

    void showGps(DeviceGpsRsp deviceGps);

}
