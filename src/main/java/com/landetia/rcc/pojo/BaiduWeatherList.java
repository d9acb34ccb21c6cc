/*
 * Serializable holder of a city name, exposed as getCity/setCity, and BaiduWeatherData entries;
 * the list starts empty but setWeatherData may replace it, even with null.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaiduWeatherList implements Serializable {
	private String currCity;                //地点
	private List<BaiduWeatherData> weatherData = new ArrayList<BaiduWeatherData>();
	public String getCity() {
		return currCity;
	}
	public void setCity(String city) {
		this.currCity = city;
	}
	public List<BaiduWeatherData> getWeatherData() {
		return weatherData;
	}
	public void setWeatherData(List<BaiduWeatherData> weatherData) {
		this.weatherData = weatherData;
	}
	
}
