/*
 * One news category, its title and int type value; setters only.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

/**
 * 新闻资讯分类
 */
public class NewsType implements Serializable {

	private String title;// 分类名称
	private int type;// 分类值

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}
}
