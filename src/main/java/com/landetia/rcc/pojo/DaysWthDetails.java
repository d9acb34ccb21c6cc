/*
 * One day of weather for a city: the day as an int, the description, high and low temperature as
 * Strings, and the two car-wash fields. city and xczs have setters only; the other fields can be
 * read back.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 一天的天气
 */
public class DaysWthDetails implements Serializable {

	private String city;// 城市
	private int day;// 日期
	private String weather;// 天气
	/**
	 * Kept as a String, so it must be parsed before any comparison with tmpLow.
	 */
	private String tmpHigh;// 最高温
	private String tmpLow;// 最低温
	private String xczl;// 洗车指数
	private String xczs;// 洗车建议

	public void setCity(String city) {
		this.city = city;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getTmpHigh() {
		return tmpHigh;
	}

	public void setTmpHigh(String tmpHigh) {
		this.tmpHigh = tmpHigh;
	}

	public String getTmpLow() {
		return tmpLow;
	}

	public void setTmpLow(String tmpLow) {
		this.tmpLow = tmpLow;
	}

	public String getXczl() {
		return xczl;
	}

	public void setXczl(String xczl) {
		this.xczl = xczl;
	}

	public void setXczs(String xczs) {
		this.xczs = xczs;
	}
}
