/*
 * A user request seen by an administrator: device, name, phone, time, fault codes and position.
 * The time and codes are Strings as received. Longitude and latitude have setters only and are
 * read back together through getLocation.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 管理员查看的用户请求（故障、碰撞、侧翻、SOS）
 */
public class RequestInfo implements Serializable {

	private String deviceId;// 设备ID
	private String fullName;// 用户名
	private String phone;// 电话
	private String time;// 上报时间，Unix 秒
	private String err_codes;// 故障代码
	private double x;// 经度
	private double y;// 纬度

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getErr_codes() {
		return err_codes;
	}

	public void setErr_codes(String err_codes) {
		this.err_codes = err_codes;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setY(double y) {
		this.y = y;
	}

	/**
	 * 当前位置：经度,纬度
	 */
	public String getLocation() {
		// Longitude first, joined by a comma through Double's string form: x 116.4 and y 39.9 give
		// "116.4,39.9", while an unset point gives "0.0,0.0".
		return x + "," + y;
	}
}
