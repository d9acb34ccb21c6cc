/*
 * Response carrying a poll URL and an int duration on top of BaseResponse; both are plain fields,
 * null and 0 until their setters run.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class RealtimePlayRsp extends BaseResponse {

    private String pollUrl;
    private int duration;

    public String getPollUrl() {
        return pollUrl;
    }

    public void setPollUrl(String pollUrl) {
        this.pollUrl = pollUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
