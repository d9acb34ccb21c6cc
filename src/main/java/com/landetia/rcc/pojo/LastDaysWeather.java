/*
 * A city and its per-day weather; the list starts empty and has no setter, so entries are added
 * through the live list getWthDetail returns.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个城市的近期天气
 */
public class LastDaysWeather implements Serializable {

	private String city;// 城市
	private List<DaysWthDetails> wthDetail = new ArrayList<DaysWthDetails>();// 每天的天气

	public void setCity(String city) {
		this.city = city;
	}

	public List<DaysWthDetails> getWthDetail() {
		return wthDetail;
	}
}
