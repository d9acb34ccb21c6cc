/*
 * Reply with a list of track points, each giving latitude and longitude, speed and direction, and
 * a creation date string.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 轨迹点列表
 */
public class DeviceGpsListRsp extends BaseResponse {
    private List<GpsListBean> gpsList;

    public List<GpsListBean> getGpsList() {
        return gpsList;
    }

    public static class GpsListBean {
        /**
         * Coordinates are doubles while speed and direction are floats; createDate is kept as text
         * and not parsed here.
         */
        private double lat;
        private double lon;
        private float speed;
        private float direction;
        private String createDate;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public float getSpeed() {
            return speed;
        }

        public float getDirection() {
            return direction;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
