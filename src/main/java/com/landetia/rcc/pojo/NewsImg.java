/*
 * Serializable description of one news image: its address, height, width and an int type, exposed
 * through getImg and setImg accessors; the int fields read 0 until set.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 新闻图片
 */
public class NewsImg implements Serializable{
	
	private String url;// 图片链接
	
	private int height;// 图片高度
	
	private int width;// 图片宽度
	
	private int type;// 图片类型

	public String getImgUrl() {
		return url;
	}

	public void setImgUrl(String url) {
		this.url = url;
	}

	public int getImgHeight() {
		return height;
	}

	public void setImgHeight(int height) {
		this.height = height;
	}

	public int getImgWidth() {
		return width;
	}

	public void setImgWidth(int width) {
		this.width = width;
	}

	public int getImgType() {
		return type;
	}

	public void setImgType(int type) {
		this.type = type;
	}
	

}
