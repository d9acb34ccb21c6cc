/*
 * Carries one media file URL as a BaseResponse subclass, stored as a String that stays null until
 * set, with no format check.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class LastCameraSnapRsp extends BaseResponse {

    private String mediaFileUrl;

    public String getMediaFileUrl() {
        return mediaFileUrl;
    }

    public void setMediaFileUrl(String mediaFileUrl) {
        this.mediaFileUrl = mediaFileUrl;
    }
}
