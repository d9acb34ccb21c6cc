/*
 * Extends BaseView with one callback for trip duration, distance and average speed as strings, and
 * another for a list of DeviceGpsListRsp.GpsListBean.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DeviceGpsListRsp;

import java.util.List;

public interface DeviceGpsView extends BaseView {

    void showTripStatistics(String duration,String distance,String averageSpeed);

    void showGpsList(List<DeviceGpsListRsp.GpsListBean> gpsList);
}
