// Stand-in for the Baidu Map SDK 2.x BMapManager: the map engine that 2.x map views and searches belong to.
// Nothing runs behind it: init succeeds (a plain stand-in; the key is not checked, so the listener never hears
// of a network or key error).
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }
}
