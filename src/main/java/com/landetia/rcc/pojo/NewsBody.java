/*
 * Serializable piece of a news item holding text and an image address; its accessors are named
 * getNewsContent and getNewsImgurl rather than after the fields.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 新闻消息主题
 */
public class NewsBody implements Serializable{
	
	
	private String content;// 新闻内容
	
	private String imgurl;// 新闻图片
	

	public String getNewsContent() {
		return content;
	}

	public void setNewsContent(String content) {
		this.content = content;
	}

	public String getNewsImgurl() {
		return imgurl;
	}

	public void setNewsImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	
	
	

}
