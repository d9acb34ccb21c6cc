/*
 * One day of a Baidu weather forecast, every field kept as a String: date, day and night icon
 * URLs, description, wind and temperature. The class has only setters, so nothing here reads the
 * values back.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 百度天气的一天
 */
public class BaiduWeatherData implements Serializable {

	private String date;// 日期
	private String dayPicUrl;// 白天天气图
	private String nightPicUrl;// 夜间天气图
	private String weather;// 天气
	private String wind;// 风力
	private String temperature;// 温度

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * The names use lower case after set, setdayPicUrl and setnightPicUrl, so callers must use
	 * them exactly as written.
	 */
	public void setdayPicUrl(String dayPicUrl) {
		this.dayPicUrl = dayPicUrl;
	}

	public void setnightPicUrl(String nightPicUrl) {
		this.nightPicUrl = nightPicUrl;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
}
