/*
 * One maintenance item, its name and its price as a String; setters only.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 保养项目
 */
public class MaintainCycle implements Serializable {

	private String name;// 项目名称
	private String price;// 价格

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
