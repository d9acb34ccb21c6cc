/*
 * A map position with the coordinate system it is given in (TrackPoint.COORD_*).
 */
package com.landetia.rcc.camera_4g.model;

/**
 * Coordinates are final after construction; only the coordinate type can be changed later.
 */
public class GeoPoint {
    public int coordType;
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude, int coordType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordType = coordType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isValid() {
        // (0, 0) counts as no fix and is rejected, but a single zero passes, e.g. (0, 120) is
        // valid while (91, 10) is not.
        return (latitude != 0 || longitude != 0) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    @Override
    public String toString() {
        return "GeoPoint{" + latitude + "," + longitude + "}";
    }
}
