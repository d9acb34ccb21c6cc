package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DeviceGpsListRsp;

import java.util.List;

public interface DeviceGpsView extends BaseView {

    void showDeviceInfo(String brand,String series,String year);

    void showGpsList(List<DeviceGpsListRsp.GpsListBean> gpsList);
}
