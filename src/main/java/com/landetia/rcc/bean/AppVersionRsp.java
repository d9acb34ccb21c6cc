/*
 * Reply describing one app version: the nested VersionBean holds an int code, a display name, a
 * description text and a url.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 版本信息
 */
public class AppVersionRsp extends BaseResponse {
    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public static class VersionBean {
        /**
         * versionCode is an int, so two versions compare numerically, unlike the versionName text.
         */
        private int versionCode;
        private String versionName;
        private String desc;
        private String url;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }
    }
}
