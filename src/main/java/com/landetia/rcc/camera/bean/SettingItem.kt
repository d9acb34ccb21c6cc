package com.landetia.rcc.camera.bean

/**
 * 录像设置列表项：content 为当前取值的字符串资源，为 null 时该项显示开关（checked）
 */
class SettingItem(val title: Int, val icon: Int, var content: Int?) {
    var checked: Boolean = false
}
