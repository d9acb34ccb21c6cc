/*
 * Immutable tab description handed to the tab layout library through CustomTabEntity, returning
 * the title and the selected or unselected icon it was built with.
 */
package com.landetia.rcc.camera.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 底部选项卡：标题与选中/未选中图标
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    /**
     * Both icons are plain ints, passed through without any check.
     */
    private int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
