/*
 * Serializable holder for a device's registration details: its IMEI, the phone number of its SIM,
 * who installed it and the password used to bind it, each a String passed through its getter and
 * setter unchanged.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 设备信息
 *
 */
public class DeviceInfo implements Serializable{
	
	private String imei;// 设备imei
	
	private String simNum;// 设备注册手机号
	
	private String setupBy;// 安装人员
	
	private String devPwd;// 设备绑定密码
	

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getSimNum() {
		return simNum;
	}

	public void setSimNum(String simNum) {
		this.simNum = simNum;
	}

	public String getSetupBy() {
		return setupBy;
	}

	public void setSetupBy(String setupBy) {
		this.setupBy = setupBy;
	}

	public String getDevPwd() {
		return devPwd;
	}

	public void setDevPwd(String devPwd) {
		this.devPwd = devPwd;
	}
	
	

}
