// Stand-in for the Baidu Map SDK 2.x MKMapViewListener: events of a map view. The stand-in map view reports
// taps on a place of the stand-in place list (onClickMapPoi); it has no tiles, moves or animations to report.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap map);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
