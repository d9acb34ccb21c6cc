/*
 * Holds one list entry's name text and optional left and right drawables; SetAdapter displays the
 * name and the right drawable.
 */
package com.landetia.rcc.pojo;

import android.graphics.drawable.Drawable;

/**
 * 含中文名字行车围栏和图像数据
 *
 */
public class SetInfo {

	private Drawable ivLeft_icon;//左侧图
	/**
	 * Null unless set; SetInfoDao sets only the name, so its entries carry no icons.
	 */
	private Drawable ivRight_icon;//右侧图
	private String tvSetInfo_Name;//左侧文本数据
	
	
	public Drawable getIvLeft_icon() {
		return ivLeft_icon;
	}

	public void setIvLeft_icon(Drawable ivLeft_icon) {
		this.ivLeft_icon = ivLeft_icon;
	}

	public String getTvSetInfo_Name() {
		return tvSetInfo_Name;
	}

	public void setTvSetInfo_Name(String tvSetInfo_Name) {
		this.tvSetInfo_Name = tvSetInfo_Name;
	}

	public Drawable getIvRight_icon() {
		return ivRight_icon;
	}

	public void setIvRight_icon(Drawable ivRight_icon) {
		this.ivRight_icon = ivRight_icon;
	}
}
