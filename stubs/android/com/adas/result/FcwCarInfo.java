// Stand-in for the ADAS SDK's detected car (com.adas.result): its box and distance in metres.
package com.adas.result;

public class FcwCarInfo {
    private CarBox carBox;
    private float distance;

    public CarBox getCarBox() {
        return carBox;
    }

    public void setCarBox(CarBox carBox) {
        this.carBox = carBox;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "FcwCarInfo{" + carBox + ", distance=" + distance + "}";
    }
}
