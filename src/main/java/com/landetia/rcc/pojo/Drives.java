/*
 * Serializable record of one trip, holding start and end coordinates, distance, average fuel use
 * and three timestamps, with plain getters and setters and no derived values.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 轨迹
 *
 */
public class Drives implements Serializable {

	/**
	 * Coordinates are doubles that default to 0.0, so an unset point cannot be told apart from a
	 * real zero coordinate.
	 */
	private double begin_x;//开始经度

	private double begin_y;//开始纬度

	private double end_x;//结束经度

	private double end_y;//结束纬度

	/**
	 * Integer fields are boxed and start as null, so unboxing an unset distance or time into an
	 * int throws NullPointerException.
	 */
	private Integer distance;//行程距离

	private float average_oil;//平均油耗

	private Integer begin_at; //开始时间

	private Integer end_at;//结束时间

	private Integer create_at;//创建时间

	public double getBegin_x() {
		return begin_x;
	}

	public void setBegin_x(double begin_x) {
		this.begin_x = begin_x;
	}

	public double getBegin_y() {
		return begin_y;
	}

	public void setBegin_y(double begin_y) {
		this.begin_y = begin_y;
	}

	public double getEnd_x() {
		return end_x;
	}

	public void setEnd_x(double end_x) {
		this.end_x = end_x;
	}

	public double getEnd_y() {
		return end_y;
	}

	public void setEnd_y(double end_y) {
		this.end_y = end_y;
	}

	public Integer getDistance() {
		return distance;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public float getAverage_oil() {
		return average_oil;
	}

	public void setAverage_oil(float average_oil) {
		this.average_oil = average_oil;
	}

	public Integer getBegin_at() {
		return begin_at;
	}

	public void setBegin_at(Integer begin_at) {
		this.begin_at = begin_at;
	}

	public Integer getEnd_at() {
		return end_at;
	}

	public void setEnd_at(Integer end_at) {
		this.end_at = end_at;
	}

	public Integer getCreate_at() {
		return create_at;
	}

	public void setCreate_at(Integer create_at) {
		this.create_at = create_at;
	}

}
