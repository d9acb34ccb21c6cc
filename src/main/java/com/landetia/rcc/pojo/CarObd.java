/*
 * One OBD reading of a car for a user: engine figures, mileage, fuel use, driving counts, fault
 * codes and tire pressure, stored as given with no unit conversion or range check. Most readings
 * are floats, while mileages and counts are ints and idle time is a long. momentOil, horsepower,
 * errorNum, errorCode, maxSpeed, averageSpeed, urgentAccNum, urgentBrakeNum, dateIdle, brakeNum,
 * oil, totalOil and countOil have setters only, so within this class they can be set but not read
 * back. A new instance has every number at 0 and errorCode null, so a zero can mean either a real
 * reading or a field never set.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 车况（OBD）数据
 */
public class CarObd implements Serializable {

	/**
	 * Ties the reading to a user; nothing here checks that it is set.
	 */
	private int userId;
	private float engineLoad;// 发动机负荷
	private float engineWaterTemperature;// 水温
	private float shortRevision;// 短期燃油修正
	private float longRevision;// 长期燃油修正
	private float intakeManifoldPressure;// 进气歧管压力
	private float engineRevs;// 转速
	private float speed;// 车速
	private float fireAngle;// 点火提前角
	private float airTemperature;// 进气温度
	private float airTraffic;// 空气流量
	private float throttleValveLocation;// 节气门位置
	/**
	 * An int, unlike the float readings, so any fraction is lost before it gets here.
	 */
	private int lightErrorMileage;// 故障灯亮后里程
	private float burnsInput;// 燃油压力
	private float atmosphericPressure;// 大气压力
	private float controlModelVoltage;// 控制模块电压
	private float momentOil;// 瞬时油耗
	private float horsepower;// 马力
	/**
	 * Stored as an int; a fractional mileage has to be rounded by whoever sets it.
	 */
	private int curMileage;// 当前里程
	private float averageOil;// 平均油耗
	private float batteryVoltage;// 电池电压
	/**
	 * Kept apart from errorCode; nothing in this class checks that the count matches the codes in
	 * that string.
	 */
	private int errorNum;// 故障码个数
	private String errorCode;// 故障码
	private float maxSpeed;// 最高车速
	private float averageSpeed;// 平均车速
	private int urgentAccNum;// 急加速次数
	private int urgentBrakeNum;// 急刹车次数
	/**
	 * The only long field; its unit is whatever the setter's caller passes.
	 */
	private long dateIdle;// 怠速时长
	private int brakeNum;// 刹车次数
	private float tirePressure;// 平均胎压
	/**
	 * oil, totalOil and countOil are three separate values; none is derived from the others here.
	 */
	private float oil;// 油箱剩余油量
	private float totalOil;// 总油量
	private float countOil;// 总油耗

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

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

	public float getEngineRevs() {
		return engineRevs;
	}

	public void setEngineRevs(float engineRevs) {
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

	public void setMomentOil(float momentOil) {
		this.momentOil = momentOil;
	}

	public void setHorsepower(float horsepower) {
		this.horsepower = horsepower;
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

	public void setErrorNum(int errorNum) {
		this.errorNum = errorNum;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setUrgentAccNum(int urgentAccNum) {
		this.urgentAccNum = urgentAccNum;
	}

	public void setUrgentBrakeNum(int urgentBrakeNum) {
		this.urgentBrakeNum = urgentBrakeNum;
	}

	public void setDateIdle(long dateIdle) {
		this.dateIdle = dateIdle;
	}

	public void setBrakeNum(int brakeNum) {
		this.brakeNum = brakeNum;
	}

	public float getTirePressure() {
		return tirePressure;
	}

	public void setTirePressure(float tirePressure) {
		this.tirePressure = tirePressure;
	}

	public void setOil(float oil) {
		this.oil = oil;
	}

	public void setTotalOil(float totalOil) {
		this.totalOil = totalOil;
	}

	public void setCountOil(float countOil) {
		this.countOil = countOil;
	}
}
