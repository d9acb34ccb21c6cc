/*
 * A map area given by its north-east and south-west corners.
 */
package com.landetia.rcc.camera_4g.model;

/**
 * Rectangle given by two corners: the north fields are the north-east corner and the south fields
 * the south-west one.
 */
public class GeoBounds {
    private double northLat;
    private double northLng;
    private double southLat;
    private double southLng;

    public double getNorthLat() {
        return northLat;
    }

    public void setNorthLat(double northLat) {
        this.northLat = northLat;
    }

    public double getNorthLng() {
        return northLng;
    }

    public void setNorthLng(double northLng) {
        this.northLng = northLng;
    }

    public double getSouthLat() {
        return southLat;
    }

    public void setSouthLat(double southLat) {
        this.southLat = southLat;
    }

    public double getSouthLng() {
        return southLng;
    }

    public void setSouthLng(double southLng) {
        this.southLng = southLng;
    }

    /**
     * True when the corners enclose no area (no points were added).
     */
    public boolean isEmpty() {
        // Compares the two corners exactly, so a freshly made instance, whose four fields are all
        // zero, counts as empty, as does any box set to a single point.
        return northLat == southLat && northLng == southLng;
    }

    @Override
    public String toString() {
        return "GeoBounds{" + northLat + "," + northLng + " - " + southLat + "," + southLng + "}";
    }
}
