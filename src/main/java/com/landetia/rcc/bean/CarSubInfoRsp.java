/*
 * Returns three independent records in one BaseResponse: maintenance, insurance and yearly
 * inspection, each in its own nested bean with plain getters and setters. Any of the three may
 * stay null on its own, so callers should check each before use. Dates are kept as Strings and
 * never parsed here, so their format is whatever the setter was given.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 获取车辆部分信息数据集合 年检 保养 保险
 */

public class CarSubInfoRsp extends BaseResponse {

    /**
     * The three fields are unrelated; setting one leaves the others untouched and no check ties
     * their dates together.
     */
    private MaintainBean maintain;
    private AutoInsuranceBean autoInsurance;
    private YearlyInspectionBean yearlyInspection;

    public MaintainBean getMaintain() {
        return maintain;
    }

    public void setMaintain(MaintainBean maintain) {
        this.maintain = maintain;
    }

    public AutoInsuranceBean getAutoInsurance() {
        return autoInsurance;
    }

    public void setAutoInsurance(AutoInsuranceBean autoInsurance) {
        this.autoInsurance = autoInsurance;
    }

    public YearlyInspectionBean getYearlyInspection() {
        return yearlyInspection;
    }

    public void setYearlyInspection(YearlyInspectionBean yearlyInspection) {
        this.yearlyInspection = yearlyInspection;
    }

    /**
     * Pairs the last maintenance date and mileage with a mileage interval and a time interval; all
     * counts are ints that read 0 when unset, and no due date or due mileage is derived here.
     */
    public static class MaintainBean {

        private String lastMaintainDate;
        private int lastMaintainMileage;
        private int mileageInterval;
        private int timeInterval;

        public int getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(int timeInterval) {
            this.timeInterval = timeInterval;
        }

        public int getMileageInterval() {
            return mileageInterval;
        }

        public void setMileageInterval(int mileageInterval) {
            this.mileageInterval = mileageInterval;
        }

        public int getLastMaintainMileage() {
            return lastMaintainMileage;
        }

        public void setLastMaintainMileage(int lastMaintainMileage) {
            this.lastMaintainMileage = lastMaintainMileage;
        }

        public String getLastMaintainDate() {
            return lastMaintainDate;
        }

        public void setLastMaintainDate(String lastMaintainDate) {
            this.lastMaintainDate = lastMaintainDate;
        }
    }

    /**
     * Holds a begin and end date as Strings; nothing checks that the end is after the begin or
     * that either is present.
     */
    public static class AutoInsuranceBean {

        private String insuranceBeginDate;
        private String insuranceEndDate;

        public String getInsuranceBeginDate() {
            return insuranceBeginDate;
        }

        public void setInsuranceBeginDate(String insuranceBeginDate) {
            this.insuranceBeginDate = insuranceBeginDate;
        }

        public String getInsuranceEndDate() {
            return insuranceEndDate;
        }

        public void setInsuranceEndDate(String insuranceEndDate) {
            this.insuranceEndDate = insuranceEndDate;
        }
    }

    /**
     * Stores the last inspection date with an int cycle; the cycle's unit is not fixed in this
     * class and reads 0 when unset.
     */
    public static class YearlyInspectionBean {

        private String lastYearlyInspectionDate;
        private int yearlyInspectionCycle;

        public String getLastYearlyInspectionDate() {
            return lastYearlyInspectionDate;
        }

        public void setLastYearlyInspectionDate(String lastYearlyInspectionDate) {
            this.lastYearlyInspectionDate = lastYearlyInspectionDate;
        }

        public int getYearlyInspectionCycle() {
            return yearlyInspectionCycle;
        }

        public void setYearlyInspectionCycle(int yearlyInspectionCycle) {
            this.yearlyInspectionCycle = yearlyInspectionCycle;
        }
    }
}
