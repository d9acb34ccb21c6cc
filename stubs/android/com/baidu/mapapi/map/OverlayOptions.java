// Stand-in for the Baidu Map SDK 4.x OverlayOptions: what an overlay is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    int zIndex;

    abstract Overlay createOverlay();
}
