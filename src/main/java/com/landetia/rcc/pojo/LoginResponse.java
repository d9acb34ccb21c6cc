/*
 * Carries the server's answer to a login: a score, the user's token, the device phone number and
 * the support phone number. grades is an int that reads 0 if never set; the strings read null.
 */
package com.landetia.rcc.pojo;

/**
 * 登录服务器返回
 *
 */
public class LoginResponse {

	private int grades;// 评分

	private String token;// 登录用户唯一标识

	private String simNum;// 设备电话号码

	private String telService;// 客服电话

	public int getGrades() {
		return grades;
	}

	public void setGrades(int grades) {
		this.grades = grades;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSimNum() {
		return simNum;
	}

	public void setSimNum(String simNum) {
		this.simNum = simNum;
	}

	public String getTelService() {
		return telService;
	}

	public void setTelService(String telService) {
		this.telService = telService;
	}

}
