/*
 * Loads one page of alarm records for a car and hands the matching list to the view. loadAlarmList
 * remembers the requested type, picks one list endpoint from it and passes this object as the
 * callback. onSuccess uses the same remembered type to pull the matching list out of the shared
 * response type and passes it to showAlarmList. Request failures go to the view's onError. Types
 * are string resource ids, and several pairs of ids share one endpoint.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.AlarmLocationListRsp;

import java.util.Map;

public class AlarmListPresenter extends ApiManagerHolder implements HttpCallback, AlarmListContract {

    /**
     * Receives every result; set once in the constructor and used from both callbacks.
     */
    private AlarmListView view;
    /**
     * Written by every loadAlarmList call and read in onSuccess to choose which list of the
     * response to show; it holds only the most recent type.
     */
    private int alarmType;

    /**
     * Only keeps the view reference; no request is made until loadAlarmList is called.
     */
    public AlarmListPresenter(AlarmListView view) {
        this.view = view;
    }

    /**
     * Every case passes page and pageSize through unchanged, with no extra request map and this
     * presenter as the callback. For example, R.string.speed_remind and R.string.over_speed_list
     * both request the over-speed list. A type that matches no case sends no request, so neither
     * callback fires and the view is not told.
     */
    @Override
    public void loadAlarmList(int alarmType, int carId, int page, int pageSize) {
        // Stored before the request is sent so the value is already in place when the response
        // arrives.
        this.alarmType = alarmType;
        switch (this.alarmType) {
            // 超速行为提醒
            case R.string.over_speed_list:
            case R.string.speed_remind:
                apiManager.getAlarmOverSpeedList(carId, page, pageSize, null, this);
                break;

            // 加速行为提醒
            case R.string.speed_up_list:
            case R.string.speed_up_remind:
                apiManager.getAlarmSpeedUpList(carId, page, pageSize, null, this);
                break;

            // 减速行为提醒
            case R.string.speed_down_list:
            case R.string.speed_down_remind:
                apiManager.getAlarmSpeedDownList(carId, page, pageSize, null, this);
                break;

            // 急转弯行为提醒
            case R.string.sharp_turn_list:
            case R.string.sharp_turn_remind:
                apiManager.getAlarmSpeedRoundList(carId, page, pageSize, null, this);
                break;

            // 碰撞提醒
            case R.string.impact_remind:
                apiManager.getAlarmImpactList(carId, page, pageSize, null, this);
                break;

            // 侧翻提醒
            case R.string.roll_over_remind:
                apiManager.getAlarmRolloverList(carId, page, pageSize, null, this);
                break;

            // 移除提醒
            case R.string.remove_remind:
                apiManager.getAlarmRemoveList(carId, page, pageSize, null, this);
                break;

            // 电子围栏提醒
            case R.string.fence_remind:
                apiManager.getAlarmDefenseList(carId, page, pageSize, null, this);
                break;


            // 拖车提醒
            case R.string.trailer_remind:
                apiManager.getAlarmTowList(carId, page, pageSize, null, this);
                break;


            // 生命体征提醒
            case R.string.people_retention_remind:
                apiManager.getAlarmLifeList(carId, page, pageSize, null, this);
                break;


            // 图像多媒体提醒
            case R.string.camera_media_remind:
                apiManager.getAlarmMediaList(carId, page, pageSize, null, this);
                break;


            // 震动提醒
            case R.string.shake_remind:
                apiManager.getAlarmShakeList(carId, page, pageSize, null, this);
                break;


            // 启动提醒
            case R.string.start_remind:
                apiManager.getAlarmAccOnList(carId, page, pageSize, null, this);
                break;


            // 熄火提醒
            case R.string.stop_remind:
                apiManager.getAlarmAccOffList(carId, page, pageSize, null, this);
                break;
        }
    }

    /**
     * Casts the response to AlarmLocationListRsp for every type. The cases here mirror those in
     * loadAlarmList one for one, so a new type must be added to both switches or its list is never
     * shown.
     */
    @Override
    public void onSuccess(Map map, Object response) {
        AlarmLocationListRsp alarmLocationListRsp = (AlarmLocationListRsp) response;
        switch (this.alarmType) {
            // 超速行为提醒
            case R.string.over_speed_list:
            case R.string.speed_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmOverSpeedList());
                break;

            // 加速行为提醒
            case R.string.speed_up_list:
            case R.string.speed_up_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmSpeedUpList());
                break;

            // 减速行为提醒
            case R.string.speed_down_list:
            case R.string.speed_down_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmSpeedDownList());
                break;

            // 急转弯行为提醒
            case R.string.sharp_turn_list:
            case R.string.sharp_turn_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmSpeedRoundList());
                break;

            // 碰撞提醒
            case R.string.impact_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmImpactList());
                break;

            // 侧翻提醒
            case R.string.roll_over_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmRolloverList());
                break;

            // 移除提醒
            case R.string.remove_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmRemoveList());
                break;

            // 电子围栏提醒
            case R.string.fence_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmDefenseList());
                break;

            // 拖车提醒
            case R.string.trailer_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmTowList());
                break;

            // 生命体征提醒
            case R.string.people_retention_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmLifeList());
                break;

            // 图像多媒体提醒
            case R.string.camera_media_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmMediaList());
                break;

            // 震动提醒
            case R.string.shake_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmShakeList());
                break;

            // 启动提醒
            case R.string.start_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmAccOnList());
                break;

            // 熄火提醒
            case R.string.stop_remind:
                view.showAlarmList(alarmLocationListRsp.getAlarmAccOffList());
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Prefers the server's error text; when it is null or empty, falls back to the exception's
        // own message.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
