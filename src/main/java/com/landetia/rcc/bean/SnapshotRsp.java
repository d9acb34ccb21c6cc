/*
 * Reply to a snapshot request, holding one AlarmMediaBean with the media file url and the alarm
 * date string.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 抓拍结果
 */
public class SnapshotRsp extends BaseResponse {
    /**
     * alarmMedia is a single object, not a list, so one reply carries one file.
     */
    private AlarmMediaBean alarmMedia;

    public AlarmMediaBean getAlarmMedia() {
        return alarmMedia;
    }

    public static class AlarmMediaBean {
        private String mediaFileUrl;
        private String alarmDate;

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }

        public String getAlarmDate() {
            return alarmDate;
        }
    }
}
