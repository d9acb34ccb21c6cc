/*
 * Requests day or month driving reports for a device and tags each attachment with day_report or
 * month_report. onSuccess uses that tag to cast the payload to the matching response type and call
 * showDayReport or showMonthReport. The whole response object is passed on unchanged, and failures
 * of both kinds go to one onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;

import java.util.HashMap;
import java.util.Map;

public class DriveBehaviorPresenterImpl extends ApiManagerHolder implements HttpCallback, DriveBehaviorPresenter {
    private DriveBehaviorView view;

    public DriveBehaviorPresenterImpl(DriveBehaviorView view) {
        this.view = view;
    }

    @Override
    public void loadDayReport(int deviceId, String date) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "day_report");
        apiManager.getDayReport(deviceId, date, attachment, this);
    }

    @Override
    public void loadMonthReport(int deviceId, String month) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "month_report");
        apiManager.getMonthReport(deviceId, month, attachment, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        String httpKey = (String) attachment.get("http_key");
        // The cast must follow the key because both requests share this callback, and a cast to
        // the other type would throw ClassCastException. A key that matches neither case does
        // nothing.
        switch (httpKey) {
            case "day_report":
                DriveBehaviorDayRsp rsp = (DriveBehaviorDayRsp) data;
                view.showDayReport(rsp);
                break;
            case "month_report":
                DriveBehaviorMonthRsp rsp1 = (DriveBehaviorMonthRsp) data;
                view.showMonthReport(rsp1);
                break;
        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // There is no key check here, so the view cannot tell a day failure from a month failure.
        // errMsg is preferred over getMessage() unless it is null or empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }
}
