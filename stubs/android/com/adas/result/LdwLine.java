// Stand-in for the ADAS SDK's lane line (com.adas.result): two end points and a confidence; a lane
// counts as found (state 1) once its confidence is above zero.
package com.adas.result;

import android.graphics.Point;

import java.util.Arrays;

public class LdwLine {
    private Point[] points;
    private int cr;

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    public void setCr(int cr) {
        this.cr = cr;
    }

    public int getState() {
        return cr > 0 ? 1 : 0;
    }

    @Override
    public String toString() {
        return "LdwLine{points=" + Arrays.toString(points) + ", cr=" + cr + "}";
    }
}
