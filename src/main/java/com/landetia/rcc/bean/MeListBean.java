/*
 * Mutable row model with a title string and an int icon, both set and read through plain
 * accessors.
 */
package com.landetia.rcc.bean;

/**
 * 列表项: 标题和图标
 */
public class MeListBean {
    private String title;
    private int iconId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
