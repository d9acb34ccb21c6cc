/*
 * Holds one month's driving summary in a response that extends BaseResponse: the outer object
 * carries a single DriveHistoryMonthBean, and that bean is a plain set of getters and setters with
 * no logic linking its fields. Nothing is computed here. Every total, average and maximum arrives
 * already derived, so the values agree with one another only as far as whatever fills them makes
 * them agree. Speeds, distances, coordinates and fuel figures are doubles, while counts and times
 * are ints. totalPoint is the one field with a non-zero starting value.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

public class DriveBehaviorMonthRsp extends BaseResponse {

    /**
     * Null until setDriveHistoryMonth runs or a parser fills it, so readers must check it before
     * reading any of the bean's fields.
     */
    private DriveHistoryMonthBean driveHistoryMonth;

    public DriveHistoryMonthBean getDriveHistoryMonth() {
        return driveHistoryMonth;
    }

    public void setDriveHistoryMonth(DriveHistoryMonthBean driveHistoryMonth) {
        this.driveHistoryMonth = driveHistoryMonth;
    }

    /**
     * Because the class is static, it can be created without a DriveBehaviorMonthRsp instance,
     * which Gson-style parsers need in order to build nested beans.
     */
    public static class DriveHistoryMonthBean {

        /**
         * Primitive fields default to 0 when never set, so a reading of 0 cannot tell an absent
         * value from a real zero.
         */
        private int id;
        private String month;
        private double maxSpeed;
        /**
         * The date is kept as an unparsed String, so any checking of its format or ordering falls
         * to the code that reads it.
         */
        private String maxSpeedDate;
        private double maxSpeedLon;
        private double maxSpeedLat;
        private int overSpeedTakeTime;
        private int overSpeedDistance;
        private int overSpeedCount;
        private int fasCount;
        private int sloCount;
        private int roundCount;
        private double errorDistance;
        private int takeTime;
        private double averageSpeed;
        private double distance;
        private double totalOil;
        private double averageOil;
        /**
         * Starts at 100 rather than 0. A bean made with new reports 100 until setTotalPoint
         * overwrites it, and so does a bean from a parser that runs field initializers and finds
         * no totalPoint key.
         */
        private int totalPoint = 100;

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

        public double getMaxSpeed() {
            return maxSpeed;
        }

        public void setMaxSpeed(double maxSpeed) {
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

        public int getOverSpeedDistance() {
            return overSpeedDistance;
        }

        public void setOverSpeedDistance(int overSpeedDistance) {
            this.overSpeedDistance = overSpeedDistance;
        }

        public int getOverSpeedCount() {
            return overSpeedCount;
        }

        public void setOverSpeedCount(int overSpeedCount) {
            this.overSpeedCount = overSpeedCount;
        }

        public int getFasCount() {
            return fasCount;
        }

        public void setFasCount(int fasCount) {
            this.fasCount = fasCount;
        }

        public int getSloCount() {
            return sloCount;
        }

        public void setSloCount(int sloCount) {
            this.sloCount = sloCount;
        }

        public int getRoundCount() {
            return roundCount;
        }

        public void setRoundCount(int roundCount) {
            this.roundCount = roundCount;
        }

        public double getErrorDistance() {
            return errorDistance;
        }

        public void setErrorDistance(double errorDistance) {
            this.errorDistance = errorDistance;
        }

        public int getTakeTime() {
            return takeTime;
        }

        public void setTakeTime(int takeTime) {
            this.takeTime = takeTime;
        }

        public double getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(double averageSpeed) {
            this.averageSpeed = averageSpeed;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public double getTotalOil() {
            return totalOil;
        }

        public void setTotalOil(double totalOil) {
            this.totalOil = totalOil;
        }

        public double getAverageOil() {
            return averageOil;
        }

        public void setAverageOil(double averageOil) {
            this.averageOil = averageOil;
        }

        public int getTotalPoint() {
            return totalPoint;
        }

        /**
         * There is no range check, so any int is stored as given, including a negative value or
         * one above the starting 100.
         */
        public void setTotalPoint(int totalPoint) {
            this.totalPoint = totalPoint;
        }
    }
}
