/*
 * Holds three float values for a vehicle's maintenance status, split into before the due date,
 * within one month after it and more than one month after it, each with a plain getter and setter.
 */
package com.landetia.rcc.pojo;

/**
 * 车辆维护状态
 *
 */
public class MaintainState {

	private float before_maintain;// 过期之前

	private float between_maintain;// 过期之后一个月内

	private float over_maintain;// 过期一个月后
	
	

	public float getBefore_maintain() {
		return before_maintain;
	}

	public void setBefore_maintain(float before_maintain) {
		this.before_maintain = before_maintain;
	}

	public float getBetween_maintain() {
		return between_maintain;
	}

	public void setBetween_maintain(float between_maintain) {
		this.between_maintain = between_maintain;
	}

	public float getOver_maintain() {
		return over_maintain;
	}

	public void setOver_maintain(float over_maintain) {
		this.over_maintain = over_maintain;
	}

}
