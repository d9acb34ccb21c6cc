/*
 * One reported GPS point of a vehicle: time, longitude in x, latitude in y, speed and heading,
 * with a getter and setter for each field. It implements Serializable, so instances can be written
 * with Java serialization.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 车辆GPS位置点
 */
public class AutoGpsInfo implements Serializable {

	/**
	 * Seconds, not milliseconds: a value of 1 is 1000 in Java millisecond time.
	 */
	private int createAt;// 上报时间，Unix 秒
	private double x;// 经度
	private double y;// 纬度
	private float speed;// 速度
	private float direction;// 方向

	public int getCreateAt() {
		return createAt;
	}

	public void setCreateAt(int createAt) {
		this.createAt = createAt;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDirection() {
		return direction;
	}

	public void setDirection(float direction) {
		this.direction = direction;
	}
}
