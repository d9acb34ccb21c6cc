/*
 * Wraps a device configuration holding two ints, defenseStatus and defenseRadius, in a
 * BaseResponse; deviceConfig stays null until set.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 设防配置实体
 */
public class DefenseConfigRsp extends BaseResponse {

    private DeviceConfigBean deviceConfig;

    public DeviceConfigBean getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    /**
     * Both ints read 0 when never set, so an absent value looks the same as an explicit zero; no
     * range is checked on either.
     */
    public static class DeviceConfigBean {

        private int defenseStatus;
        private int defenseRadius;

        public int getDefenseStatus() {
            return defenseStatus;
        }

        public void setDefenseStatus(int defenseStatus) {
            this.defenseStatus = defenseStatus;
        }

        public int getDefenseRadius() {
            return defenseRadius;
        }

        public void setDefenseRadius(int defenseRadius) {
            this.defenseRadius = defenseRadius;
        }
    }
}
