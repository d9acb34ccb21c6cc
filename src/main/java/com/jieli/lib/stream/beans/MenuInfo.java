/*
 * Describes one menu entry: its identifiers, display text, image references, link, parent command
 * code, selection state and mode. Fields start with sentinel defaults so an unset entry can be
 * told apart from a configured one. Callers read and write them through plain accessors.
 */
package com.jieli.lib.stream.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class MenuInfo implements Serializable {
	/**
	 * Starts at -2, so an id that was never assigned can be told apart from real ids.
	 */
	private int id = -2;
	/**
	 * Starts at -1 until a type is set.
	 */
	private int menuType = -1;
	/**
	 * "-404" marks an entry with no command code yet. It is the same sentinel parentNum uses.
	 */
	private String cmdNumber = "-404";
	/**
	 * The image fields hold strings only. Nothing here loads or checks them.
	 */
	private String image;// 菜单处于正常可用状态时的图标资源码，网络地址
	private String text;// 菜单显示的文字
	private String url;// 菜单点击后需要执行打开的网页
	private String parentNum = "-404";// 父菜单的命令码，若没有父菜单需要设置为-404
	private String stateImage;// 触发选中效果的图标，可选
	private String largeImageUrl;// 大图
	private String middleImageUrl;// 中图
	private String smallImageUrl;// 小图
	/**
	 * Kept in memory as a loaded image, separate from the stateImage string. It starts as null.
	 */
	private Bitmap stateBitmap = null;
	/**
	 * Starts unselected. Only setSelected changes it.
	 */
	private boolean selected = false;
	/**
	 * Left null until set. It has no default.
	 */
	private String mode;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMenuType() {
		return menuType;
	}

	public void setMenuType(int menuType) {
		this.menuType = menuType;
	}

	public String getCmdNumber() {
		return cmdNumber;
	}

	public void setCmdNumber(String cmdNumber) {
		this.cmdNumber = cmdNumber;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParentNum() {
		return parentNum;
	}

	public void setParentNum(String parentNum) {
		this.parentNum = parentNum;
	}

	public String getStateImage() {
		return stateImage;
	}

	public void setStateImage(String stateImage) {
		this.stateImage = stateImage;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public void setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
	}

	public String getMiddleImageUrl() {
		return middleImageUrl;
	}

	public void setMiddleImageUrl(String middleImageUrl) {
		this.middleImageUrl = middleImageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public Bitmap getStateBitmap() {
		return stateBitmap;
	}

	public void setStateBitmap(Bitmap stateBitmap) {
		this.stateBitmap = stateBitmap;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}
}
