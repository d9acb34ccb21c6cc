/*
 * Response that wraps four page URLs in a nested bean held by the single serviceCenterInfo field.
 * The outer field is null until setServiceCenterInfo runs, so callers need a set bean before
 * reading any URL.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class ServiceCenterInfoRsp extends BaseResponse {

    /**
     * This is the only added payload. getServiceCenterInfo returns this same reference, so changes
     * made through it are seen by every holder of the response.
     */
    private ServiceCenterInfoBean serviceCenterInfo;

    public ServiceCenterInfoBean getServiceCenterInfo() {
        return serviceCenterInfo;
    }

    public void setServiceCenterInfo(ServiceCenterInfoBean serviceCenterInfo) {
        this.serviceCenterInfo = serviceCenterInfo;
    }

    /**
     * Each URL is a plain String with no checks, and any one of them is null if it was never set.
     */
    public static class ServiceCenterInfoBean {

        private String rechargePageUrl;
        private String extendedWarrantyPageUrl;
        private String insurancePageUrl;
        private String buySimPageUrl;

        public String getRechargePageUrl() {
            return rechargePageUrl;
        }

        public void setRechargePageUrl(String rechargePageUrl) {
            this.rechargePageUrl = rechargePageUrl;
        }

        public String getExtendedWarrantyPageUrl() {
            return extendedWarrantyPageUrl;
        }

        public void setExtendedWarrantyPageUrl(String extendedWarrantyPageUrl) {
            this.extendedWarrantyPageUrl = extendedWarrantyPageUrl;
        }

        public String getInsurancePageUrl() {
            return insurancePageUrl;
        }

        public void setInsurancePageUrl(String insurancePageUrl) {
            this.insurancePageUrl = insurancePageUrl;
        }

        public String getBuySimPageUrl() {
            return buySimPageUrl;
        }

        public void setBuySimPageUrl(String buySimPageUrl) {
            this.buySimPageUrl = buySimPageUrl;
        }
    }
}
