/*
 * Carries an insurance list response as a BaseResponse subclass. At the top level it holds two
 * String URLs and a list of InsurancesBean entries, each with a paperNumber, start and end date
 * Strings, an int status and a detail URL. It is the only file here that uses Gson's
 * @SerializedName, which maps the JSON key "status" onto the Java field statusX.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InsuranceListRsp extends BaseResponse {

    private String insuranceDescUrl;
    private String imageUrl;
    /**
     * Null until set and returned by reference with no copy.
     */
    private List<InsurancesBean> insurances;

    public String getInsuranceDescUrl() {
        return insuranceDescUrl;
    }

    public void setInsuranceDescUrl(String insuranceDescUrl) {
        this.insuranceDescUrl = insuranceDescUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<InsurancesBean> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<InsurancesBean> insurances) {
        this.insurances = insurances;
    }

    public static class InsurancesBean {

        private String paperNumber;
        private String startDate;
        private String endDate;
        /**
         * Gson fills statusX from the JSON key "status", not "statusX". Renaming the Java field
         * keeps parsing intact, but changing this annotation value stops the status from being
         * read and leaves it at 0.
         */
        @SerializedName("status")
        private int statusX;
        private String detailUrl;

        public String getPaperNumber() {
            return paperNumber;
        }

        public void setPaperNumber(String paperNumber) {
            this.paperNumber = paperNumber;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }
}
