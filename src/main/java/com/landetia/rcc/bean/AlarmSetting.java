/*
 * Mutable entry for one alarm push option: a key and an int type that identify it, a title and an
 * int icon for display, and its on/off state.
 */
package com.landetia.rcc.bean;

/**
 * 报警推送设置项
 */
public class AlarmSetting {
    private String key;
    private int type;
    private String title;
    private int iconId;
    /**
     * The switch state is a boolean and is read through isStatus, not getStatus.
     */
    private boolean status;
    /**
     * shutEnable is an int, not a boolean, so callers compare it against numbers.
     */
    private int shutEnable;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getShutEnable() {
        return shutEnable;
    }

    public void setShutEnable(int shutEnable) {
        this.shutEnable = shutEnable;
    }
}
