// Stand-in for the Baidu Map SDK 2.x PopupClickListener: a tap on a PopupOverlay's popup.
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
