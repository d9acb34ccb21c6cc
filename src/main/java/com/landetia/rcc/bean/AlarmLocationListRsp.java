/*
 * Groups fourteen alarm lists, one per alarm kind named in the field comments, on top of
 * BaseResponse. Every list holds SpeedBehavior elements, so all kinds share one element type and
 * can be handled alike. Each field starts null and is only filled through its setter. The class
 * keeps no counts, order or checks of its own, so an absent kind and an empty one differ only as
 * null versus an empty list.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 报警位置数据集合
 */

public class AlarmLocationListRsp extends BaseResponse {
    /**
     * Fields are never initialised here, so any kind whose setter was not called reads as null,
     * not as an empty list; callers iterating should check for null first.
     */
    private List<SpeedBehavior> alarmOverSpeedList; //超速报警
    private List<SpeedBehavior> alarmSpeedDownList; //紧急刹车报警
    private List<SpeedBehavior> alarmSpeedUpList; //急加速报警
    private List<SpeedBehavior> alarmSpeedRoundList; //急转弯报警
    private List<SpeedBehavior> alarmImpactList; //碰撞报警
    private List<SpeedBehavior> alarmRolloverList; //侧翻报警
    private List<SpeedBehavior> alarmRemoveList; //车辆被盗报警
    private List<SpeedBehavior> alarmDefenseList; //电子围栏报警
    private List<SpeedBehavior> alarmTowList; //拖车报警
    private List<SpeedBehavior> alarmLifeList; //生命体征报警
    private List<SpeedBehavior> alarmMediaList; //视频报警
    private List<SpeedBehavior> alarmShakeList; //震动报警
    private List<SpeedBehavior> alarmAccOnList; //ACC开报警
    private List<SpeedBehavior> alarmAccOffList; //ACC关报警

    /**
     * Getters hand back the stored list object itself rather than a copy, so changes a caller
     * makes to the returned list also change what this response holds.
     */
    public List<SpeedBehavior> getAlarmOverSpeedList() {
        return alarmOverSpeedList;
    }

    /**
     * Setters keep the given reference as is, null included; no copy or validation is made, so a
     * later change to the passed list shows through the getter.
     */
    public void setAlarmOverSpeedList(List<SpeedBehavior> alarmOverSpeedList) {
        this.alarmOverSpeedList = alarmOverSpeedList;
    }

    public List<SpeedBehavior> getAlarmSpeedDownList() {
        return alarmSpeedDownList;
    }

    public void setAlarmSpeedDownList(List<SpeedBehavior> alarmSpeedDownList) {
        this.alarmSpeedDownList = alarmSpeedDownList;
    }

    public List<SpeedBehavior> getAlarmSpeedUpList() {
        return alarmSpeedUpList;
    }

    public void setAlarmSpeedUpList(List<SpeedBehavior> alarmSpeedUpList) {
        this.alarmSpeedUpList = alarmSpeedUpList;
    }

    public List<SpeedBehavior> getAlarmSpeedRoundList() {
        return alarmSpeedRoundList;
    }

    public void setAlarmSpeedRoundList(List<SpeedBehavior> alarmSpeedRoundList) {
        this.alarmSpeedRoundList = alarmSpeedRoundList;
    }

    public List<SpeedBehavior> getAlarmImpactList() {
        return alarmImpactList;
    }

    public void setAlarmImpactList(List<SpeedBehavior> alarmImpactList) {
        this.alarmImpactList = alarmImpactList;
    }

    public List<SpeedBehavior> getAlarmRolloverList() {
        return alarmRolloverList;
    }

    public void setAlarmRolloverList(List<SpeedBehavior> alarmRolloverList) {
        this.alarmRolloverList = alarmRolloverList;
    }

    public List<SpeedBehavior> getAlarmRemoveList() {
        return alarmRemoveList;
    }

    public void setAlarmRemoveList(List<SpeedBehavior> alarmRemoveList) {
        this.alarmRemoveList = alarmRemoveList;
    }

    public List<SpeedBehavior> getAlarmDefenseList() {
        return alarmDefenseList;
    }

    public void setAlarmDefenseList(List<SpeedBehavior> alarmDefenseList) {
        this.alarmDefenseList = alarmDefenseList;
    }

    public List<SpeedBehavior> getAlarmTowList() {
        return alarmTowList;
    }

    public void setAlarmTowList(List<SpeedBehavior> alarmTowList) {
        this.alarmTowList = alarmTowList;
    }

    public List<SpeedBehavior> getAlarmLifeList() {
        return alarmLifeList;
    }

    public void setAlarmLifeList(List<SpeedBehavior> alarmLifeList) {
        this.alarmLifeList = alarmLifeList;
    }

    public List<SpeedBehavior> getAlarmMediaList() {
        return alarmMediaList;
    }

    public void setAlarmMediaList(List<SpeedBehavior> alarmMediaList) {
        this.alarmMediaList = alarmMediaList;
    }

    public List<SpeedBehavior> getAlarmShakeList() {
        return alarmShakeList;
    }

    public void setAlarmShakeList(List<SpeedBehavior> alarmShakeList) {
        this.alarmShakeList = alarmShakeList;
    }

    public List<SpeedBehavior> getAlarmAccOnList() {
        return alarmAccOnList;
    }

    public void setAlarmAccOnList(List<SpeedBehavior> alarmAccOnList) {
        this.alarmAccOnList = alarmAccOnList;
    }

    public List<SpeedBehavior> getAlarmAccOffList() {
        return alarmAccOffList;
    }

    /**
     * ACC-off is the last of the fourteen pairs; adding a new alarm kind means a new field plus
     * its own getter and setter, as nothing here is built generically.
     */
    public void setAlarmAccOffList(List<SpeedBehavior> alarmAccOffList) {
        this.alarmAccOffList = alarmAccOffList;
    }


}
