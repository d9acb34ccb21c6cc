/*
 * One GPS fix of the recorder's track: time in seconds, position in degrees, altitude in metres,
 * speed in km/h, heading in degrees.
 */
package com.media.tool;

public class TrackPoint {
    public static final int NO_SEQUENCE = -1;
    // coordinate systems: raw GPS (WGS-84), the Chinese "common" one (GCJ-02); anything else is used as is
    public static final int COORD_GPS = 0;
    public static final int COORD_COMMON = 2;

    public int time;
    public double latitude;
    public double longitude;
    public int altitude;
    public int speed;
    public int angle;
    public int direction;
    public int sequence = NO_SEQUENCE;
    public int coordType = COORD_GPS;

    public TrackPoint() {
    }

    public TrackPoint(TrackPoint other) {
        time = other.time;
        latitude = other.latitude;
        longitude = other.longitude;
        altitude = other.altitude;
        speed = other.speed;
        angle = other.angle;
        direction = other.direction;
        sequence = other.sequence;
        coordType = other.coordType;
    }

    public boolean isValid() {
        return (latitude != 0 || longitude != 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /**
     * Close enough in time and place to be joined to this point by a line.
     */
    public boolean isNear(TrackPoint other) {
        return other != null && Math.abs(other.time - time) <= 60
                && Math.abs(other.latitude - latitude) < 0.01
                && Math.abs(other.longitude - longitude) < 0.01;
    }

    public boolean isBefore(TrackPoint other) {
        if (time != other.time) {
            return time < other.time;
        }
        return sequence != NO_SEQUENCE && other.sequence != NO_SEQUENCE && sequence < other.sequence;
    }

    @Override
    public String toString() {
        return "TrackPoint{time=" + time + ", lat=" + latitude + ", lng=" + longitude + ", alt=" + altitude
                + ", speed=" + speed + ", angle=" + angle + ", direction=" + direction
                + ", seq=" + sequence + ", coord=" + coordType + "}";
    }
}
