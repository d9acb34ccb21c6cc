/*
 * Extends BaseView with one callback that receives a single DeviceGpsRsp.DeviceGpsBean record.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DeviceGpsRsp;

public interface DeviceGpsDetailView extends BaseView {

    void showDeviceGps(DeviceGpsRsp.DeviceGpsBean deviceGps);

}
