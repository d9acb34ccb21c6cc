/*
 * Holds one top article's title, intro, image URL and size, publish time, id and type as a
 * serializable bean; each accessor only reads or writes one field, without checks or conversion.
 */
package com.landetia.rcc.pojo;

import java.io.Serializable;

public class NewsTop implements Serializable{
	private String top_title ; //文章主题标题
	private String top_intro ; //文章简介
	private String top_imgUrl ;//文章主题图片
	private String imgsize ;//文章主题图片尺寸
	private int publisht_at ; //发布时间
	/**
	 * Both ints default to 0 until set, so a 0 id or type cannot be told apart from an unset one.
	 */
	private int top_Id;
	private int top_type;
	public int getTopId() {
		return top_Id;
	}
	public void setTopId(int top_Id) {
		this.top_Id = top_Id;
	}
	public String getTopTitle() {
		return top_title;
	}
	public void setTopTitle(String top_title) {
		this.top_title = top_title;
	}
	/**
	 * The summary getter and setter use the top_intro field.
	 */
	public String getTopSummary() {
		return top_intro;
	}
	public void setTopSummary(String top_intro) {
		this.top_intro = top_intro;
	}
	public int getTopType() {
		return top_type;
	}
	public void setTopType(int top_type) {
		this.top_type = top_type;
	}
	public String getTopImgUrl() {
		return top_imgUrl;
	}
	public void setTopImgUrl(String top_imgUrl) {
		this.top_imgUrl = top_imgUrl;
	}
	
	public int getPublishTime() {
		return publisht_at;
	}
	public void setPublishTime(int time) {
		this.publisht_at = time;
	}
	public String getImgSize() {
		return imgsize;
	}
	public void setImgSize(String size) {
		this.imgsize =size;
	}
}
