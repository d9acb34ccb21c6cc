/*
 * Shows a Baidu POI search result as numbered markers on a map and keeps the markers it added so
 * they can be removed or framed later. setPoiResult stores the result, show() removes the previous
 * markers and adds new ones, zoomToFit moves the camera so all of them are visible, and
 * clearOverlays takes them off the map. Each marker carries its name as title and a Bundle with
 * its position and address, which a map marker click listener can read back.
 */
package com.landetia.rcc.map.overlay;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 检索结果覆盖物：每个 POI 一个带序号图标的 Marker（标题为名称，extraInfo 带 address），
 * 点击由地图的 OnMarkerClickListener 处理
 */
public class ClickablePoiOverlay {
    /**
     * Caps the markers at ten, which also keeps the icon names within Icon_mark1.png to
     * Icon_mark10.png.
     */
    private static final int MAX_POI_SIZE = 10;

    private BaiduMap baiduMap;
    private PoiResult poiResult;
    private List<Overlay> overlays = new ArrayList<>();

    public ClickablePoiOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    /**
     * 清除旧的标记后把检索结果标到地图上
     */
    public void show() {
        clearOverlays();
        if (poiResult == null || poiResult.getAllPoi() == null) {
            return;
        }
        int index = 0;
        for (PoiInfo poi : poiResult.getAllPoi()) {
            // index counts only POIs that got a marker, so POIs without a location use no number:
            // if the third POI has no location, the fourth gets Icon_mark3.png.
            if (index >= MAX_POI_SIZE) {
                break;
            }
            if (poi.location == null) {
                continue;
            }
            index++;
            Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(poi.location)
                    .icon(BitmapDescriptorFactory.fromAssetWithDpi("Icon_mark" + index + ".png")));
            marker.setTitle(poi.name);
            Bundle extraInfo = new Bundle();
            // Zero-based while the icon is one-based: the marker drawn with Icon_mark1.png stores
            // index 0, its place among the markers, not in getAllPoi().
            extraInfo.putInt("index", index - 1);
            extraInfo.putString("address", poi.address);
            marker.setExtraInfo(extraInfo);
            overlays.add(marker);
        }
    }

    /**
     * 缩放地图使所有标记可见
     */
    public void zoomToFit() {
        // With no markers the camera is left where it is instead of fitting an empty bounds.
        if (overlays.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Overlay overlay : overlays) {
            // Entries come from show(), which adds only Marker objects.
            builder.include(((Marker) overlay).getPosition());
        }
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public void clearOverlays() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }

    /**
     * Returns the live list rather than a copy, so clearOverlays empties what a caller holds.
     */
    public List<Overlay> getOverlays() {
        return overlays;
    }
}
