/*
 * A track ready to draw: all its points in order, and the segments (runs without long gaps).
 */
package com.landetia.rcc.camera_4g.model;

import com.media.tool.TrackPoint;

import java.util.ArrayList;
import java.util.List;

public class TrackResult {
    public final List<TrackPoint> points = new ArrayList<>();
    public final List<ArrayList<TrackPoint>> segments = new ArrayList<>();
}
