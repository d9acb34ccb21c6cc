/*
 * Carries a list of per-month driving summaries as a BaseResponse subclass, with one
 * DriveHistoryMonthListBean per month. The bean has the same fields and types as the per-day list
 * bean, except that a month String replaces the day String and maxSpeed is a float instead of a
 * double. It differs from the single-month bean in DriveBehaviorMonthRsp in two ways: it uses
 * floats for most measures, and it has no overSpeedDistance, roundCount or totalPoint. Values are
 * stored as given, with no calculation or validation.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

public class DriveHistoryMonthListRsp extends BaseResponse {

    /**
     * Returned by reference with no copy and null until set, so iterate only after a null check.
     */
    private List<DriveHistoryMonthListBean> driveHistoryMonthList;

    public List<DriveHistoryMonthListBean> getDriveHistoryMonthList() {
        return driveHistoryMonthList;
    }

    public void setDriveHistoryMonthList(List<DriveHistoryMonthListBean> driveHistoryMonthList) {
        this.driveHistoryMonthList = driveHistoryMonthList;
    }

    public static class DriveHistoryMonthListBean {

        private int id;
        /**
         * The month is kept as unparsed text. Nothing here checks its format, or that list entries
         * are unique or ordered by it.
         */
        private String month;
        private float maxSpeed;
        private String maxSpeedDate;
        private double maxSpeedLon;
        private double maxSpeedLat;
        private int overSpeedTakeTime;
        private int overSpeedCount;
        /**
         * As in the day list, fasCount and sloCount are floats, so display code that needs whole
         * counts has to convert them; for example, Math.round(3.5f) gives 4.
         */
        private float fasCount;
        private float sloCount;
        private float errorDistance;
        private int takeTime;
        private float averageSpeed;
        private float distance;
        private float totalOil;
        /**
         * Like every primitive field here, this defaults to 0 when never set, so 0 does not prove
         * a real zero was received.
         */
        private float averageOil;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public float getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(float maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public String getMaxSpeedDate() {
            return maxSpeedDate;
        }

        public void setMaxSpeedDate(String maxSpeedDate) {
            this.maxSpeedDate = maxSpeedDate;
        }

        public double getMaxSpeedLon() {
            return maxSpeedLon;
        }

        public void setMaxSpeedLon(double maxSpeedLon) {
            this.maxSpeedLon = maxSpeedLon;
        }

        public double getMaxSpeedLat() {
            return maxSpeedLat;
        }

        public void setMaxSpeedLat(double maxSpeedLat) {
            this.maxSpeedLat = maxSpeedLat;
        }

        public int getOverSpeedTakeTime() {
            return overSpeedTakeTime;
        }

        public void setOverSpeedTakeTime(int overSpeedTakeTime) {
            this.overSpeedTakeTime = overSpeedTakeTime;
        }

        public int getOverSpeedCount() {
            return overSpeedCount;
        }

        public void setOverSpeedCount(int overSpeedCount) {
            this.overSpeedCount = overSpeedCount;
        }

        public float getFasCount() {
            return fasCount;
        }

        public void setFasCount(float fasCount) {
            this.fasCount = fasCount;
        }

        public float getSloCount() {
            return sloCount;
        }

        public void setSloCount(float sloCount) {
            this.sloCount = sloCount;
        }

        public float getErrorDistance() {
            return errorDistance;
        }

        public void setErrorDistance(float errorDistance) {
            this.errorDistance = errorDistance;
        }

        public int getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(int takeTime) {
            this.takeTime = takeTime;
        }

        public float getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(float averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public float getDistance() {
            return distance;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public float getTotalOil() {
            return totalOil;
        }

        public void setTotalOil(float totalOil) {
            this.totalOil = totalOil;
        }

        public float getAverageOil() {
            return averageOil;
        }

        public void setAverageOil(float averageOil) {
            this.averageOil = averageOil;
        }
    }
}
