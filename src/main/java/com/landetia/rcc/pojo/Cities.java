/*
 * One province and its city names. The city list starts empty and has no setter, so cities are
 * added through the live list that getCity returns.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个省份和它的城市列表
 */
public class Cities implements Serializable {

	private String provinces;// 省份
	private List<String> city = new ArrayList<String>();// 城市名称

	public String getProvinces() {
		return provinces;
	}

	public void setProvinces(String provinces) {
		this.provinces = provinces;
	}

	public List<String> getCity() {
		return city;
	}
}
