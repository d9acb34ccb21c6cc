/*
 * Extends BaseResponse with one nested holder whose only value is a protocol URL string; aboutInfo
 * stays null until set, so callers must check it before reading the URL.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 关于实体
 */

public class AboutInfoRsp extends BaseResponse {

    private AboutInfoBean aboutInfo;

    public AboutInfoBean getAboutInfo() {
        return aboutInfo;
    }

    public void setAboutInfo(AboutInfoBean aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    public static class AboutInfoBean {
        private String lawProtocolUrl;

        public String getLawProtocolUrl() {
            return lawProtocolUrl;
        }

        public void setLawProtocolUrl(String lawProtocolUrl) {
            this.lawProtocolUrl = lawProtocolUrl;
        }
    }
}
