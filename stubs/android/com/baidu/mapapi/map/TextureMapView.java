// Stand-in for the Baidu Map SDK 4.x TextureMapView: the same stand-in map view as MapView (see there).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {
    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
