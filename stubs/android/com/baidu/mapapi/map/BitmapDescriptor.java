// Stand-in for the Baidu Map SDK 4.x BitmapDescriptor: remembers which image an overlay uses (nothing is drawn).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;
    final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }
}
