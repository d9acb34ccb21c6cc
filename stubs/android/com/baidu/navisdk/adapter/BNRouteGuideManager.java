// Stand-in for the Baidu Navigation SDK BNRouteGuideManager: the route guide. Its view draws nothing; back ends
// the guidance (OnNavigationListener.onNaviGuideEnd). The customised layer and end node are kept.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BNRouteGuideManager {

    public interface OnNavigationListener {
        void onNaviGuideEnd();

        void notifyOtherAction(int actionType, int arg1, int arg2, Object obj);
    }

    public static class CustomizedLayerItem {
        final double longitude, latitude;
        final BNRoutePlanNode.CoordinateType coordinateType;
        final Drawable icon;
        final int showPosition;

        public CustomizedLayerItem(double longitude, double latitude, BNRoutePlanNode.CoordinateType coordinateType,
                                   Drawable icon, int showPosition) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.coordinateType = coordinateType;
            this.icon = icon;
            this.showPosition = showPosition;
        }
    }

    private static BNRouteGuideManager instance;
    private OnNavigationListener listener;
    private List<CustomizedLayerItem> layerItems = new ArrayList<>();
    private boolean layerShown;
    private BNRoutePlanNode endNode;

    public static synchronized BNRouteGuideManager getInstance() {
        if (instance == null) instance = new BNRouteGuideManager();
        return instance;
    }

    public View onCreate(Activity activity, OnNavigationListener listener) {
        this.listener = listener;
        // An empty FrameLayout takes the place of the SDK's guidance view, so nothing is drawn.
        return new FrameLayout(activity);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void onBackPressed(boolean needConfirm) {
        if (listener != null) listener.onNaviGuideEnd();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void setCustomizedLayerItems(List<CustomizedLayerItem> items) {
        layerItems = new ArrayList<>(items);
    }

    public void showCustomizedLayer(boolean show) {
        layerShown = show;
    }

    /**
     * Only stores the node and returns true; the SDK replans the route to the new end.
     */
    public boolean resetEndNodeInNavi(BNRoutePlanNode node) {
        endNode = node;
        return true;
    }
}
