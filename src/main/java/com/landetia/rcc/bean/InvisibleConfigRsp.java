/*
 * Carries a device's invisible settings as a BaseResponse subclass: a nested DeviceConfigBean with
 * a from date and a to date, both unparsed Strings, plus an int status that defaults to 0. The
 * nested class shares its simple name with MaintainConfig.DeviceConfigBean but is a separate type,
 * so code that uses both must qualify each with its outer class.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class InvisibleConfigRsp extends BaseResponse {

    private DeviceConfigBean deviceConfig;

    public DeviceConfigBean getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    public static class DeviceConfigBean {

        private String invisibleFromDate;
        private String invisibleToDate;
        private int invisibleStatus;

        public String getInvisibleFromDate() {
            return invisibleFromDate;
        }

        public void setInvisibleFromDate(String invisibleFromDate) {
            this.invisibleFromDate = invisibleFromDate;
        }

        public String getInvisibleToDate() {
            return invisibleToDate;
        }

        public void setInvisibleToDate(String invisibleToDate) {
            this.invisibleToDate = invisibleToDate;
        }

        public int getInvisibleStatus() {
            return invisibleStatus;
        }

        public void setInvisibleStatus(int invisibleStatus) {
            this.invisibleStatus = invisibleStatus;
        }
    }
}
