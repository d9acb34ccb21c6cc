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
    }
}
