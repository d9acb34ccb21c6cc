/*
 * Settings row with fixed title and icon ints and a changeable content string.
 */
package com.landetia.rcc.camera.entity

/**
 * 设置列表项：标题、图标，content 为右侧显示的文字（为空时不显示）
 */
class SettingItem(val title: Int, val icon: Int) {
    var content: String? = null
}
