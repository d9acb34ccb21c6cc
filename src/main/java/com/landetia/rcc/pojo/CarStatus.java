/*
 * Holds door, trunk, light and lock states as strings documented as 0 closed, 1 open; nothing
 * checks the values. Accessors end in St, so JavaBeans properties are doorSt, trunkSt, lightSt and
 * lockSt.
 */
package com.landetia.rcc.pojo;

public class CarStatus{
	private String door;         // 车门状态（0为关闭，1为打开）
	private String trunk;        // 后备箱状态（0为关闭，1为打开）
	private String light;        // 车灯状态（0为关闭，1为打开）
	private String lock;         // 车辆锁止状态（0为关闭，1为打开）
	
	public String getDoorSt() {
		return door;
	}
	public void setDoorSt(String door) {
		this.door = door;
	}
	public String getTrunkSt() {
		return trunk;
	}
	public void setTrunkSt(String trunk) {
		this.trunk = trunk;
	}
	public String getLightSt() {
		return light;
	}
	public void setLightSt(String light) {
		this.light = light;
	}
	public String getLockSt() {
		return lock;
	}
	public void setLockSt(String lock) {
		this.lock = lock;
	}

}
