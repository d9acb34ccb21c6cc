/*
 * Carries a device's maintain settings as a BaseResponse subclass, with a nested DeviceConfigBean
 * holding a from date and a to date as unparsed Strings and an int status that defaults to 0. Its
 * nested type is distinct from InvisibleConfigRsp.DeviceConfigBean despite the shared name, so one
 * cannot be assigned to the other.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class MaintainConfig extends BaseResponse {

    private DeviceConfigBean deviceConfig;

    public DeviceConfigBean getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public static class DeviceConfigBean {

        private String maintainFromDate;
        private String maintainToDate;
        private int maintainStatus;

        public String getMaintainFromDate() {
            return maintainFromDate;
        }

        public void setMaintainFromDate(String maintainFromDate) {
            this.maintainFromDate = maintainFromDate;
        }

        public String getMaintainToDate() {
            return maintainToDate;
        }

        public void setMaintainToDate(String maintainToDate) {
            this.maintainToDate = maintainToDate;
        }

        public int getMaintainStatus() {
            return maintainStatus;
        }

        public void setMaintainStatus(int maintainStatus) {
            this.maintainStatus = maintainStatus;
        }
    }
}
