/*
 * A car service station: name, address, service phone, rescue phone and a note, each a String with
 * a getter and setter. Phone numbers stay text, so leading zeros and separators are kept as given.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 车服站信息
 */
public class CarServiceStore implements Serializable {

	private String name;// 名称
	private String addr;// 地址
	private String telService;// 服务电话
	private String telHelp;// 救援电话
	private String note;// 备注

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTelService() {
		return telService;
	}

	public void setTelService(String telService) {
		this.telService = telService;
	}

	public String getTelHelp() {
		return telHelp;
	}

	public void setTelHelp(String telHelp) {
		this.telHelp = telHelp;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
