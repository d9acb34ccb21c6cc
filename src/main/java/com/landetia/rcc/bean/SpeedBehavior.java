/*
 * Alarm position record: an id, coordinates, direction, speed, address, alarm date and a list of
 * camera media attachments, all reachable through Java serialization.
 */
package com.landetia.rcc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报警位置 (随 Intent 传递)
 */
public class SpeedBehavior implements Serializable {
    private int id;
    private double lat;
    private double lon;
    private float direction;
    /**
     * speed is an int while direction is a float; only speed and address have setters, so those
     * two can change after the record is received and the other fields cannot.
     */
    private int speed;
    private String address;
    private String alarmDate;
    /**
     * Every element must be a CameraMedia, which is itself Serializable; otherwise writing the
     * record out would fail.
     */
    private List<CameraMedia> attachmentList;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public float getDirection() {
        return direction;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAlarmDate() {
        return alarmDate;
    }

    public List<CameraMedia> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Each attachment names a channel number, a media type string and the file url.
     */
    public static class CameraMedia implements Serializable {
        private int channelNo;
        private String mediaType;
        private String mediaFileUrl;

        public int getChannelNo() {
            return channelNo;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getMediaFileUrl() {
            return mediaFileUrl;
        }
    }
}
