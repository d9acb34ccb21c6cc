/*
 * Holds reminder data in eight int fields: maintenance mileage and time intervals, last
 * maintenance mileage and time, current mileage, insurance end, last yearly inspection time and
 * inspection cycle. Each trailing comment gives the JSON key the field matches, and every field
 * name equals its key, so a name-based JSON mapper can fill the object.
 */
package com.landetia.rcc.pojo;

public class RemindResponse {
	/**
	 * Every field is a primitive int, so a key that is absent leaves 0, which matches the sample
	 * values shown in the comments.
	 */
	private int maintainMileageInterval;// "maintainMileageInterval": 0,
	private int maintainTimeInterval;// "maintainTimeInterval": 0,
	private int lastMaintainMileage;// "lastMaintainMileage": 0,
	/**
	 * Time-like values ending in At or End are kept as plain ints; their unit is not fixed by this
	 * class.
	 */
	private int lastMaintainAt;// "lastMaintainAt": 0,
	private int curMileage;// "curMileage": 0,
	private int insuranceEnd;// "insuranceEnd": 0,
	private int lastYearlyInspectionAt;// "lastYearlyInspectionAt": 0,
	private int yearlyInspectionCycle;// "yearlyInspectionCycle": 0

	public int getMaintainMileageInterval() {
		return maintainMileageInterval;
	}

	public void setMaintainMileageInterval(int maintainMileageInterval) {
		this.maintainMileageInterval = maintainMileageInterval;
	}

	public int getMaintainTimeInterval() {
		return maintainTimeInterval;
	}

	public void setMaintainTimeInterval(int maintainTimeInterval) {
		this.maintainTimeInterval = maintainTimeInterval;
	}

	public int getLastMaintainMileage() {
		return lastMaintainMileage;
	}

	public void setLastMaintainMileage(int lastMaintainMileage) {
		this.lastMaintainMileage = lastMaintainMileage;
	}

	public int getLastMaintainAt() {
		return lastMaintainAt;
	}

	public void setLastMaintainAt(int lastMaintainAt) {
		this.lastMaintainAt = lastMaintainAt;
	}

	public int getCurMileage() {
		return curMileage;
	}

	public void setCurMileage(int curMileage) {
		this.curMileage = curMileage;
	}

	public int getInsuranceEnd() {
		return insuranceEnd;
	}

	public void setInsuranceEnd(int insuranceEnd) {
		this.insuranceEnd = insuranceEnd;
	}

	public int getLastYearlyInspectionAt() {
		return lastYearlyInspectionAt;
	}

	public void setLastYearlyInspectionAt(int lastYearlyInspectionAt) {
		this.lastYearlyInspectionAt = lastYearlyInspectionAt;
	}

	public int getYearlyInspectionCycle() {
		return yearlyInspectionCycle;
	}

	public void setYearlyInspectionCycle(int yearlyInspectionCycle) {
		this.yearlyInspectionCycle = yearlyInspectionCycle;
	}

}
