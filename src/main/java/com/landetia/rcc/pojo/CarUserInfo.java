/*
 * Plain holder for one vehicle owner's record, pairing device, owner, vehicle and installer
 * details with current mileage and a fault code. Each getter and setter passes its value straight
 * through with no checks, trimming or conversion, and unset fields read as null.
 */
package com.landetia.rcc.pojo;

public class CarUserInfo {
	
	private String device_id;// 设备编号
	
	private String full_name;// 车主名字
	
	private String phone;// 车主电话
	
	private String birthdate;// 车主生日
	
	private String gender;// 性别
		
	private String brand_series;// 车辆牌号,车辆型号
	
	private String car_body_num;// 车辆车身号
	
	private String motor_num;// 车辆引擎编号
	
	private String license;// 车辆牌照号
	
	/**
	 * Displacement is stored as text, so the unit and number format are whatever the caller put
	 * in.
	 */
	private String car_output;// 车辆排量
	
	/**
	 * Like birthdate, this date is a raw string; no format is enforced here, so parsing is left to
	 * the reader.
	 */
	private String license_at;// 车辆上牌时间
	
	private String setup_by;// 安装人员姓名
	
	/**
	 * Kept as a String rather than a number, so comparing or summing mileage needs an explicit
	 * parse that can fail on non-numeric text.
	 */
	private String cur_mileage;// 当前公里数
	
	/**
	 * One string for the whole field; nothing here splits several codes apart.
	 */
	private String error_code;//  故障代码

	

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBirthdate() {
		return birthdate;
	}

	public void setBirthdate(String birthdate) {
		this.birthdate = birthdate;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getBrand_series() {
		return brand_series;
	}

	public void setBrand_series(String brand_series) {
		this.brand_series = brand_series;
	}

	public String getCar_body_num() {
		return car_body_num;
	}

	public void setCar_body_num(String car_body_num) {
		this.car_body_num = car_body_num;
	}

	public String getMotor_num() {
		return motor_num;
	}

	public void setMotor_num(String motor_num) {
		this.motor_num = motor_num;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getCar_output() {
		return car_output;
	}

	public void setCar_output(String car_output) {
		this.car_output = car_output;
	}

	public String getLicense_at() {
		return license_at;
	}

	public void setLicense_at(String license_at) {
		this.license_at = license_at;
	}

	public String getSetup_by() {
		return setup_by;
	}

	public void setSetup_by(String setup_by) {
		this.setup_by = setup_by;
	}

	public String getCur_mileage() {
		return cur_mileage;
	}

	public void setCur_mileage(String cur_mileage) {
		this.cur_mileage = cur_mileage;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	
	
}
