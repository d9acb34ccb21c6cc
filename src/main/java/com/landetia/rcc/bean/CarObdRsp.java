/*
 * Wraps one set of vehicle OBD readings in a BaseResponse: the outer class holds a single nested
 * bean, and the bean holds twenty-one readings, each with its own getter and setter. Seventeen
 * readings are floats, three are ints (engine revs and the two mileage figures) and the fault code
 * is a String. Nothing is computed or checked here; values only pass through unchanged.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

/**
 * 获取车辆OBD
 */

public class CarObdRsp extends BaseResponse {

    /**
     * Null until setCarObd is called, so every reading reached through getCarObd needs a null
     * check on this field first.
     */
    private CarObdBean carObd;

    public CarObdBean getCarObd() {
        return carObd;
    }

    public void setCarObd(CarObdBean carObd) {
        this.carObd = carObd;
    }

    /**
     * Primitive fields default to 0 or 0.0 when never set, so a missing reading cannot be told
     * apart from a real zero; only errorCode can be null.
     */
    public static class CarObdBean {
        private float atmosphericPressure; // 大气压力
        private float engineLoad; //发动机负载
        private float engineWaterTemperature; //发动机水温
        private float airTraffic; //空气流量
        private float horsePower; //马力
        private float batteryVoltage; //蓄电池电压
        /**
         * The two correction factors are separate floats with no link kept between them; setting
         * one never changes the other.
         */
        private float shortRevision; //短时修正系数
        private float longRevision; //长时修正系数
        private float momentOil; //瞬时油耗
        private float averageOil; //平均油耗
        private float intakeManifoldPressure; //进气歧管压力
        /**
         * Held as int, so revs are whole numbers; a fractional value cannot be stored here, unlike
         * the float readings around it.
         */
        private int engineRevs; //当前转速
        private float speed; //车速
        private float burnsInput; //燃烧输入
        private float controlModelVoltage; //控制模块供电电压
        private float fireAngle; //提前点火角
        private float airTemperature; //空气温度
        private float throttleValveLocation; //节气门位置
        /**
         * Both mileage figures are ints, so they keep whole units only; the unit itself is not
         * fixed by this class.
         */
        private int lightErrorMileage; //亮灯错记里程
        private int curMileage;//当前里程
        /**
         * A single String rather than a list, so several fault codes, if present, arrive in
         * whatever form that string carries and are not split here.
         */
        private String errorCode;//故障码

        /**
         * Accessors are not in field order; each still maps to exactly one field with no
         * conversion, so a getter always returns the last value set or the default.
         */
        public float getEngineLoad() {
            return engineLoad;
        }

        public void setEngineLoad(float engineLoad) {
            this.engineLoad = engineLoad;
        }

        public float getEngineWaterTemperature() {
            return engineWaterTemperature;
        }

        public void setEngineWaterTemperature(float engineWaterTemperature) {
            this.engineWaterTemperature = engineWaterTemperature;
        }

        public float getShortRevision() {
            return shortRevision;
        }

        public void setShortRevision(float shortRevision) {
            this.shortRevision = shortRevision;
        }

        public float getLongRevision() {
            return longRevision;
        }

        public void setLongRevision(float longRevision) {
            this.longRevision = longRevision;
        }

        public float getIntakeManifoldPressure() {
            return intakeManifoldPressure;
        }

        public void setIntakeManifoldPressure(float intakeManifoldPressure) {
            this.intakeManifoldPressure = intakeManifoldPressure;
        }

        public int getEngineRevs() {
            return engineRevs;
        }

        public void setEngineRevs(int engineRevs) {
            this.engineRevs = engineRevs;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public float getFireAngle() {
            return fireAngle;
        }

        public void setFireAngle(float fireAngle) {
            this.fireAngle = fireAngle;
        }

        public float getAirTemperature() {
            return airTemperature;
        }

        public void setAirTemperature(float airTemperature) {
            this.airTemperature = airTemperature;
        }

        public float getAirTraffic() {
            return airTraffic;
        }

        public void setAirTraffic(float airTraffic) {
            this.airTraffic = airTraffic;
        }

        public float getThrottleValveLocation() {
            return throttleValveLocation;
        }

        public void setThrottleValveLocation(float throttleValveLocation) {
            this.throttleValveLocation = throttleValveLocation;
        }

        public int getLightErrorMileage() {
            return lightErrorMileage;
        }

        public void setLightErrorMileage(int lightErrorMileage) {
            this.lightErrorMileage = lightErrorMileage;
        }

        public float getBurnsInput() {
            return burnsInput;
        }

        public void setBurnsInput(float burnsInput) {
            this.burnsInput = burnsInput;
        }

        public float getAtmosphericPressure() {
            return atmosphericPressure;
        }

        public void setAtmosphericPressure(float atmosphericPressure) {
            this.atmosphericPressure = atmosphericPressure;
        }

        public float getControlModelVoltage() {
            return controlModelVoltage;
        }

        public void setControlModelVoltage(float controlModelVoltage) {
            this.controlModelVoltage = controlModelVoltage;
        }

        public float getMomentOil() {
            return momentOil;
        }

        public void setMomentOil(float momentOil) {
            this.momentOil = momentOil;
        }

        public float getHorsePower() {
            return horsePower;
        }

        public void setHorsePower(float horsePower) {
            this.horsePower = horsePower;
        }

        public int getCurMileage() {
            return curMileage;
        }

        public void setCurMileage(int curMileage) {
            this.curMileage = curMileage;
        }

        public float getAverageOil() {
            return averageOil;
        }

        public void setAverageOil(float averageOil) {
            this.averageOil = averageOil;
        }

        public float getBatteryVoltage() {
            return batteryVoltage;
        }

        public void setBatteryVoltage(float batteryVoltage) {
            this.batteryVoltage = batteryVoltage;
        }

        /**
         * May return null when no code was set, unlike every other getter in this bean, which
         * returns a number.
         */
        public String getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
    }
}
