/*
 * Holds two float values for a vehicle's insurance status, current year and previous three years,
 * read and written through plain getters and setters.
 */
package com.landetia.rcc.pojo;

/**
 * 车辆保险状态
 *
 */
public class InsuranceState {

	private float nearby_insurance; // 本年内车辆保险状态
	
	private float before_insurance;// 保险日期往前三年

	
	 
	public float getBefore_insurance() {
		return before_insurance;
	}

	public void setBefore_insurance(float before_insurance) {
		this.before_insurance = before_insurance;
	}

	public float getNearby_insurance() {
		return nearby_insurance;
	}

	public void setNearby_insurance(float nearby_insurance) {
		this.nearby_insurance = nearby_insurance;
	}

	

}
