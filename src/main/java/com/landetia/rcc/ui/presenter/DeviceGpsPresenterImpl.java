/*
 * Loads or deletes a device's GPS points for a time range through apiManager and tags each request
 * with an http_key that onSuccess switches on. A loaded track is shown first.
 * computeTripStatistics then turns it into distance, mean speed and duration strings for the view.
 * Deletion and all failures only produce a message.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.DeviceGpsListRsp;
import com.landetia.rcc.util.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceGpsPresenterImpl extends ApiManagerHolder implements HttpCallback, DeviceGpsPresenter2 {
    private DeviceGpsView view;

    public DeviceGpsPresenterImpl(DeviceGpsView view) {
        this.view = view;
    }

    @Override
    public void loadDeviceGps(int deviceId, String beginTime, String endTime) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "get_gps");
        apiManager.getGpsList(deviceId, beginTime, endTime, attachment, this);
    }

    @Override
    public void deleteDeviceGps(int deviceId, String beginTime, String endTime) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "delete_gps");
        apiManager.deleteGpsList(deviceId, beginTime, endTime, attachment, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        String httpKey = (String) attachment.get("http_key");
        switch (httpKey) {
            case "get_gps":
                DeviceGpsListRsp rsp = (DeviceGpsListRsp) data;
                view.showGpsList(rsp.getGpsList());
                // This runs after showGpsList, so the points are on screen even when an empty list
                // yields no statistics.
                computeTripStatistics(rsp.getGpsList());
                break;
            case "delete_gps":
                BaseResponse response = (BaseResponse) data;
                view.showMessage(response.getMsg());
                break;
        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.showMessage(msg);
    }

    /**
     * Distance is the DistanceUtil sum over each pair of consecutive points, divided by 1000.
     * Speed is the plain mean of the reported speeds, and hours is distance divided by that mean.
     * Example: speeds 30, 40 and 50 with two 10000 m legs give 20 km, a mean of 40 and 0.5 hours.
     */
    private void computeTripStatistics(List<DeviceGpsListRsp.GpsListBean> gpsList) {
        // An empty list returns before any view call, which also avoids dividing by a size of
        // zero.
        if (gpsList.size() <= 0) {
            return;
        }
        float distance = 0;
        float summarySpeed = 0;
        float hours = 0;
        float speed = 0; //平均速度
        for (int i = 0; i < gpsList.size(); i++) {
            summarySpeed += gpsList.get(i).getSpeed();
            // The last point has no successor, so it adds its speed but no distance; a single
            // point gives a distance of 0.
            if (gpsList.size() > 1 && i + 1 < gpsList.size()) {
                LatLng pt1 = new LatLng(gpsList.get(i).getLat(), gpsList.get(i).getLon());
                LatLng pt2 = new LatLng(gpsList.get(i + 1).getLat(), gpsList.get(i + 1).getLon());
                distance += DistanceUtil.getDistance(pt1, pt2);
            }
        }
        distance = distance / 1000; //米转公里
        speed = summarySpeed / (float) gpsList.size();
        // If all speeds are zero, hours stays 0 instead of becoming the result of a float division
        // by zero.
        if (speed != 0) {
            hours = distance / speed; //统计时长
        }
        view.showTripStatistics(NumberUtils.formatTwoDecimals(hours),
                NumberUtils.formatTwoDecimals(distance),
                NumberUtils.formatTwoDecimals(speed));
    }
}
