/*
 * Carries a list of individual trip records as a BaseResponse subclass, with one
 * DriveHistoryListBean per trip. Each bean pairs a start snapshot and an end snapshot (mileage,
 * date, longitude, latitude and address) with the trip's speed, over-speed, count, time, distance
 * and fuel figures. The classes only store and return values. Nothing derives distance from the
 * mileage strings, checks that the end follows the start, or relates the averages to the totals,
 * so those fields stay consistent only if whatever fills them makes them so.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

public class DriveHistoryListRsp extends BaseResponse {

    /**
     * Stored and returned by reference with no copy, and null until set.
     */
    private List<DriveHistoryListBean> driveHistoryList;

    public List<DriveHistoryListBean> getDriveHistoryList() {
        return driveHistoryList;
    }

    public void setDriveHistoryList(List<DriveHistoryListBean> driveHistoryList) {
        this.driveHistoryList = driveHistoryList;
    }

    public static class DriveHistoryListBean {

        private int id;
        /**
         * Mileage is kept as a String, so arithmetic such as end minus start needs parsing first.
         * Float.parseFloat throws NumberFormatException on text that is not a number.
         */
        private String beginMileage;
        /**
         * beginDate and endDate are unparsed Strings, so comparing them or measuring the gap
         * between them needs parsing in whatever format they carry.
         */
        private String beginDate;
        /**
         * An unset coordinate defaults to 0.0, which is itself a valid position, so an unset point
         * cannot be told apart from one at that spot by value alone.
         */
        private double beginLon;
        private double beginLat;
        private String endMileage;
        private String endDate;
        private double endLon;
        private double endLat;
        /**
         * maxSpeed is a float here but a double in the monthly summary bean, so copying from that
         * bean into this one needs an explicit narrowing cast.
         */
        private float maxSpeed;
        private String maxSpeedDate;
        private double maxSpeedLon;
        private double maxSpeedLat;
        private int overSpeedTakeTime;
        /**
         * overSpeedDistance is a float per trip but an int in the monthly summary bean.
         */
        private float overSpeedDistance;
        private int overSpeedCount;
        /**
         * fasCount, sloCount and roundCount are ints per trip, whereas the day and month list
         * beans carry fasCount and sloCount as floats.
         */
        private int fasCount;
        private int sloCount;
        private int roundCount;
        private float errorDistance;
        /**
         * takeTime is an int while distance is a float. Dividing distance by a takeTime of 0 in
         * float arithmetic gives Infinity rather than throwing, so a speed derived from them needs
         * a zero check.
         */
        private int takeTime;
        private float averageSpeed;
        private float distance;
        private float totalOil;
        private float averageOil;
        /**
         * The two address fields are text independent of the coordinates, and each stays null
         * until set.
         */
        private String startAddress;
        private String endAddress;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getBeginMileage() {
            return beginMileage;
        }

        public void setBeginMileage(String beginMileage) {
            this.beginMileage = beginMileage;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public double getBeginLon() {
            return beginLon;
        }

        public void setBeginLon(double beginLon) {
            this.beginLon = beginLon;
        }

        public double getBeginLat() {
            return beginLat;
        }

        public void setBeginLat(double beginLat) {
            this.beginLat = beginLat;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public void setEndMileage(String endMileage) {
            this.endMileage = endMileage;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public double getEndLon() {
            return endLon;
        }

        public void setEndLon(double endLon) {
            this.endLon = endLon;
        }

        public double getEndLat() {
            return endLat;
        }

        public void setEndLat(double endLat) {
            this.endLat = endLat;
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

        public float getOverSpeedDistance() {
            return overSpeedDistance;
        }

        public void setOverSpeedDistance(float overSpeedDistance) {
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

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }
    }
}
