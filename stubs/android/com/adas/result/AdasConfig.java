// Stand-in for the ADAS SDK's calibration config (com.adas.result): the vanishing point the DVR
// reports, its confidence and whether distances are drawn.
package com.adas.result;

public class AdasConfig {
    private float x;
    private float y;
    private int cr;
    private int distanceDisplay = 1;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setCr(int cr) {
        this.cr = cr;
    }

    public int getDistanceDisplay() {
        return distanceDisplay;
    }

    @Override
    public String toString() {
        return "AdasConfig{x=" + x + ", y=" + y + ", cr=" + cr + "}";
    }
}
