// Stand-in for the Baidu Map SDK 2.x MKSearch: keyword search within a radius of a point and reverse geocoding
// over the stand-in place list, and driving routes (a straight line from start to end: the stand-in has no road
// network). Results reach the listener on the main looper, places ten a page, nearest first.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MKSearch {
    /** The error code of a search that found nothing. */
    static final int RESULT_NOT_FOUND = 100;
    private static final int PAGE_CAPACITY = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;
    private List<LocalPlaces.Place> found = Collections.emptyList();
    private int drivingPolicy;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return listener != null;
    }

    /** Places matching the key within radius metres of the centre; the first page goes to the listener. */
    public int poiSearchNearBy(String key, GeoPoint center, int radius) {
        if (key == null || center == null) return -1;
        found = LocalPlaces.near(key, LocalPlaces.toLatLng(center), radius, true);
        return goToPoiPage(0);
    }

    /** Another page of the last place search. */
    public int goToPoiPage(int page) {
        List<LocalPlaces.Place> places = LocalPlaces.page(found, page, PAGE_CAPACITY);
        if (places == null) {
            deliver(() -> listener.onGetPoiResult(null, 0, RESULT_NOT_FOUND));
            return 0;
        }
        ArrayList<MKPoiInfo> pois = new ArrayList<>();
        for (LocalPlaces.Place place : places) {
            MKPoiInfo info = new MKPoiInfo();
            info.name = place.name;
            info.address = place.address();
            info.city = place.city;
            info.pt = LocalPlaces.toGeoPoint(place.location);
            pois.add(info);
        }
        MKPoiResult result = new MKPoiResult(pois);
        deliver(() -> listener.onGetPoiResult(result, 0, 0));
        return 0;
    }

    /** The address of the nearest place within LocalPlaces.ADDRESS_RADIUS of the point. */
    public int reverseGeocode(GeoPoint point) {
        if (point == null) return -1;
        LocalPlaces.Place place = LocalPlaces.nearest(LocalPlaces.toLatLng(point), LocalPlaces.ADDRESS_RADIUS);
        if (place == null) {
            deliver(() -> listener.onGetAddrResult(null, RESULT_NOT_FOUND));
            return 0;
        }
        MKAddrInfo info = new MKAddrInfo();
        info.type = 1;
        info.strAddr = place.address();
        info.geoPt = point;
        deliver(() -> listener.onGetAddrResult(info, 0));
        return 0;
    }

    public int setDrivingPolicy(int policy) {
        drivingPolicy = policy;
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) return -1;
        MKDrivingRouteResult result = new MKDrivingRouteResult(new MKRoutePlan(new MKRoute(start.pt, end.pt)));
        deliver(() -> listener.onGetDrivingRouteResult(result, 0));
        return 0;
    }

    private void deliver(Runnable call) {
        handler.post(() -> {
            if (listener != null) call.run();
        });
    }
}
