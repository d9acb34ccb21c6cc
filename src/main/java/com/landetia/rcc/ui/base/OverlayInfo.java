/*
 * Holds one point read from the XML, with its text fields and its coordinates, filled field by
 * field by the parser's characters callback.
 */
package com.landetia.rcc.ui.base;

public class OverlayInfo {
	
	private String name;
	private String address;
	private String phone;
	/**
	 * Price and distance stay strings exactly as read from the XML, so no number format is
	 * enforced here.
	 */
	private String price;
	private String distance;
	/**
	 * Boxed so that a point with no lng or lat element keeps null rather than 0.0.
	 */
	private Double lng;
	private Double lat;
	
	public void setName(String data){
		name = data;
	}
	
	public void setAddress(String data){
		address = data;
	}
	
	public void setPhone(String data){
		phone = data;
	}
	
	public void setPrice(String data){
		price = data;
	}
	
	public void setDistance(String data){
		distance = data;
	}
	
	public void setLng(Double data){
		lng = data;
	}
	
	public void setLat(Double data){
		lat = data;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getPrice() {
		return price;
	}

	public String getDistance() {
		return distance;
	}

	public Double getLng() {
		return lng;
	}

	public Double getLat() {
		return lat;
	}

}
