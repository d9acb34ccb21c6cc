// Stand-in for the ADAS SDK's forward collision result (com.adas.result): warning state, number of
// cars and the cars found.
package com.adas.result;

import java.util.Arrays;

public class FcwResults {
    private int carState;
    private int carNum;
    private FcwCarInfo[] cars;

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public FcwCarInfo[] getCars() {
        return cars;
    }

    public void setCars(FcwCarInfo[] cars) {
        this.cars = cars;
    }

    @Override
    public String toString() {
        return "FcwResults{state=" + carState + ", num=" + carNum + ", cars=" + Arrays.toString(cars) + "}";
    }
}
