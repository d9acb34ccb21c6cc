/*
 * Holds two float values for a vehicle's annual inspection status, one for the current year and
 * one covering the previous three years, with plain getters and setters.
 */
package com.landetia.rcc.pojo;

/**
 * 车辆年检状态
 *
 */
public class InspectionState {

	private float nearby_inspection; // 本年内车辆年检状态
	
	private float before_inspection;// 年检日期往前三年

	
	 
	public float getBefore_inspection() {
		return before_inspection;
	}

	public void setBefore_inspection(float before_inspection) {
		this.before_inspection = before_inspection;
	}

	public float getNearby_inspection() {
		return nearby_inspection;
	}

	public void setNearby_inspection(float nearby_inspection) {
		this.nearby_inspection = nearby_inspection;
	}
	

}
