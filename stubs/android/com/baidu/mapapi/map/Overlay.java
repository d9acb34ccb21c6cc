// Stand-in for the Baidu Map SDK 4.x Overlay: an item on a BaiduMap; it keeps the options it was made from.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    final OverlayOptions options;
    BaiduMap map;
    private Bundle extraInfo;

    Overlay(OverlayOptions options) {
        this.options = options;
    }

    public void remove() {
        if (map != null) map.removeOverlay(this);
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
