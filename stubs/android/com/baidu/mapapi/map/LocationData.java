// Stand-in for the Baidu Map SDK 2.x LocationData: the own position that a MyLocationOverlay shows.
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    /** Accuracy, metres. */
    public float accuracy;
    /** Heading, degrees. */
    public float direction;
}
