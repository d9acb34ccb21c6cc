/*
 * Holds one news list entry (title, intro, image URL, publish time as text, and a numeric id) and
 * is Serializable; NewsListAdapter reads it to fill every row after the pinned top row.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

public class NewsList implements Serializable {
	private String title ; //文章主题标题
	private String intro ; //文章简介
	private String imgUrl ;//文章主题图片
	private String time ; //发布时间
	private int newsId;
	
	public int getNewsId() {
		return newsId;
	}
	public void setNewsId(int newsid) {
		this.newsId = newsid;
	}
	/**
	 * The accessor names differ from the fields: getNewsTitle reads title, getNewsIntro reads
	 * intro and getPublishTime reads time.
	 */
	public String getNewsTitle() {
		return title;
	}
	public void setNewsTitle(String title) {
		this.title = title;
	}
	public String getNewsIntro() {
		return intro;
	}
	public void setNewsIntro(String intro) {
		this.intro = intro;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getPublishTime() {
		return time;
	}
	public void setPublishTime(String time) {
		this.time = time;
	}
}
