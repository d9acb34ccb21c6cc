/*
 * Holds six float shares of vehicle health scores, grouped by score band, with plain getters and
 * setters. Nothing here checks that the shares add up or stay within a range.
 */
package com.landetia.rcc.pojo;

/**
 * 车身健康
 *
 */
public class HealthState {

	private float below_sixty;// 健康分数低于60分的百分比

	private float below_seventy;// 健康分数低于70分的百分比

	private float below_eighty;// 健康分数低于80分的百分比

	private float below_ninety;// 健康分数低于90分的百分比

	/**
	 * Set independently of full_score; no code here ties the two values together.
	 */
	private float below_full;// 健康分数为100分的百分比

	private float full_score;// 百分之百健康
	
	
	public float getBelow_sixty() {
		return below_sixty;
	}

	public void setBelow_sixty(float below_sixty) {
		this.below_sixty = below_sixty;
	}

	public float getBelow_seventy() {
		return below_seventy;
	}

	public void setBelow_seventy(float below_seventy) {
		this.below_seventy = below_seventy;
	}

	public float getBelow_eighty() {
		return below_eighty;
	}

	public void setBelow_eighty(float below_eighty) {
		this.below_eighty = below_eighty;
	}

	public float getBelow_ninety() {
		return below_ninety;
	}

	public void setBelow_ninety(float below_ninety) {
		this.below_ninety = below_ninety;
	}

	public float getBelow_full() {
		return below_full;
	}

	public void setBelow_full(float below_full) {
		this.below_full = below_full;
	}

	public float getFull_score() {
		return full_score;
	}

	public void setFull_score(float full_score) {
		this.full_score = full_score;
	}

	
	
}
