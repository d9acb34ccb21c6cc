/*
 * Carries a device position record inside a BaseResponse through a single nested bean. The bean
 * groups three fixes: a first location with date, coordinates and range, a last track point with
 * date, coordinates, speed and direction, and a last base-station fix with date, coordinates and
 * range. Values are stored and returned as given, with no conversion apart from one getter, and
 * deviceGps is null until set.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 设备定位实体
 */
public class DeviceGpsRsp extends BaseResponse {

    private DeviceGpsBean deviceGps;

    public DeviceGpsBean getDeviceGps() {
        return deviceGps;
    }

    public void setDeviceGps(DeviceGpsBean deviceGps) {
        this.deviceGps = deviceGps;
    }

    public static class DeviceGpsBean {

        /**
         * Dates are Strings kept as given; coordinates are doubles, and an unset one reads 0.0,
         * which cannot be told apart from a real zero coordinate.
         */
        private String firstLocationDate;
        private double firstLocationLon;
        private double firstLocationLat;
        /**
         * Range is an int, as is lastBaseStationRange; the track point has no range and carries
         * speed and direction instead.
         */
        private int firstLocationRange;
        private String lastTrackDate;
        private double lastTrackLon;
        private double lastTrackLat;
        /**
         * Speed and direction are floats, so they hold less precision than the double coordinates
         * beside them.
         */
        private float lastTrackSpeed;
        private float lastTrackDirection;
        /**
         * The base-station fix is a separate group; nothing here picks between it and the track
         * point, so callers decide which position to use.
         */
        private String lastBaseStationDate;
        private double lastBaseStationLon;
        private double lastBaseStationLat;
        private int lastBaseStationRange;

        public String getFirstLocationDate() {
            return firstLocationDate;
        }

        public void setFirstLocationDate(String firstLocationDate) {
            this.firstLocationDate = firstLocationDate;
        }

        public double getFirstLocationLon() {
            return firstLocationLon;
        }

        public void setFirstLocationLon(double firstLocationLon) {
            this.firstLocationLon = firstLocationLon;
        }

        public double getFirstLocationLat() {
            return firstLocationLat;
        }

        public void setFirstLocationLat(double firstLocationLat) {
            this.firstLocationLat = firstLocationLat;
        }

        public int getFirstLocationRange() {
            return firstLocationRange;
        }

        public void setFirstLocationRange(int firstLocationRange) {
            this.firstLocationRange = firstLocationRange;
        }

        public String getLastTrackDate() {
            return lastTrackDate;
        }

        public void setLastTrackDate(String lastTrackDate) {
            this.lastTrackDate = lastTrackDate;
        }

        public double getLastTrackLon() {
            return lastTrackLon;
        }

        public void setLastTrackLon(double lastTrackLon) {
            this.lastTrackLon = lastTrackLon;
        }

        public double getLastTrackLat() {
            return lastTrackLat;
        }

        public void setLastTrackLat(double lastTrackLat) {
            this.lastTrackLat = lastTrackLat;
        }

        /**
         * Returns double while the field and setter use float, so the value is widened on the way
         * out; it never carries more than float precision, and callers storing it back must narrow
         * to float.
         */
        public double getLastTrackSpeed() {
            return lastTrackSpeed;
        }

        public void setLastTrackSpeed(float lastTrackSpeed) {
            this.lastTrackSpeed = lastTrackSpeed;
        }

        public float getLastTrackDirection() {
            return lastTrackDirection;
        }

        public void setLastTrackDirection(float lastTrackDirection) {
            this.lastTrackDirection = lastTrackDirection;
        }

        public String getLastBaseStationDate() {
            return lastBaseStationDate;
        }

        public void setLastBaseStationDate(String lastBaseStationDate) {
            this.lastBaseStationDate = lastBaseStationDate;
        }

        public double getLastBaseStationLon() {
            return lastBaseStationLon;
        }

        public void setLastBaseStationLon(double lastBaseStationLon) {
            this.lastBaseStationLon = lastBaseStationLon;
        }

        public double getLastBaseStationLat() {
            return lastBaseStationLat;
        }

        public void setLastBaseStationLat(double lastBaseStationLat) {
            this.lastBaseStationLat = lastBaseStationLat;
        }

        public int getLastBaseStationRange() {
            return lastBaseStationRange;
        }

        public void setLastBaseStationRange(int lastBaseStationRange) {
            this.lastBaseStationRange = lastBaseStationRange;
        }
    }
}
