/*
 * Serializable holder for one traffic violation record: when, where, what act and its code as
 * strings, plus the points deducted and the fine as ints, each field read and set only through its
 * own getter and setter.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 违章记录
 */
public class Rules implements Serializable {

	private String time;// 违章时间
	private String area;// 违章地点
	private String act;// 违章行为
	private String code;// 违章代码
	/**
	 * Points and fine default to 0 until a setter is called.
	 */
	private int fen;// 扣分
	private int money;// 罚款

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getFen() {
		return fen;
	}

	public void setFen(int fen) {
		this.fen = fen;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}
}
