/*
 * Connects a DeviceGpsView screen to a DeviceGpsPresenterImpl model for a device's GPS points
 * within a time range. loadGpsList and deleteGpsList take the same device and time arguments, and
 * both raise a loading indicator. Three callbacks, for the point list, the trip statistics and a
 * message, each hide the indicator before forwarding to the view. They do nothing once the view is
 * detached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.DeviceGpsListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.DeviceGpsPresenter2;
import com.landetia.rcc.ui.presenter.DeviceGpsPresenterImpl;
import com.landetia.rcc.ui.views.DeviceGpsView;

import java.util.List;

public class GpsPresenter extends BasePresenter<DeviceGpsView> implements DeviceGpsPresenter2.DeviceGpsView{

    private DeviceGpsPresenter2 model = new DeviceGpsPresenterImpl(this);

    public void loadGpsList(int deviceId, String beginTime, String endTime) {
        getView().showLoading("");
        model.loadDeviceGps(deviceId, beginTime, endTime);
    }

    public void deleteGpsList(int deviceId, String beginTime, String endTime) {
        getView().showLoading("");
        model.deleteDeviceGps(deviceId, beginTime, endTime);
    }

    @Override
    public void showGpsList(List<DeviceGpsListRsp.GpsListBean> list) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showGpsList(list);
        }
    }

    /**
     * The three statistics arrive as ready-made strings and are passed on without parsing or
     * formatting.
     */
    @Override
    public void showTripStatistics(String duration, String distance, String averageSpeed) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showTripStatistics(duration, distance, averageSpeed);
        }
    }

    @Override
    public void showMessage(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
