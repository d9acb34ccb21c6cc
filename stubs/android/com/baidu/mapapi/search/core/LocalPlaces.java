// Not an SDK class: the stand-in's place list, which the stand-in geocoder, POI search, suggestion search and
// location client answer from, and the SDK 2.x MKSearch and map view too. Twenty-seven places (mostly Guangzhou,
// some in Hangzhou, where the stand-in server's car drives); positions approximate, in the one coordinate frame the
// stand-in map uses. Also converts SDK 2.x points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class LocalPlaces {
    /** A point gets the address of the nearest place within this many metres. */
    public static final double ADDRESS_RADIUS = 2000;

    public static final class Place {
        public final String name, tag, city, district, street;
        public final LatLng location;

        Place(String name, String tag, String city, String district, String street, double lat, double lon) {
            this.name = name;
            this.tag = tag;
            this.city = city;
            this.district = district;
            this.street = street;
            this.location = new LatLng(lat, lon);
        }

        public String address() {
            return city + district + street;
        }

        /** Where the point lies from this place, e.g. "广州塔附近120米". */
        public String describe(LatLng point) {
            return name + "附近" + Math.round(DistanceUtil.getDistance(point, location)) + "米";
        }

        /** Keyword found (ignoring case) in the name, the address or the kind of place. */
        public boolean matches(String keyword) {
            String k = keyword.trim().toLowerCase();
            return !k.isEmpty() && (name.toLowerCase().contains(k) || address().toLowerCase().contains(k)
                    || tag.contains(k));
        }

        public boolean inCity(String cityName) {
            return cityName != null && trimCity(city).equals(trimCity(cityName));
        }
    }

    public static final List<Place> ALL = Arrays.asList(
            new Place("广州塔", "景点", "广州市", "海珠区", "阅江西路222号", 23.1064, 113.3245),
            new Place("花城广场", "广场", "广州市", "天河区", "珠江新城花城大道", 23.1192, 113.3248),
            new Place("广州国际金融中心", "写字楼", "广州市", "天河区", "珠江西路5号", 23.1205, 113.3221),
            new Place("中信广场", "写字楼", "广州市", "天河区", "天河北路233号", 23.1453, 113.3247),
            new Place("天河城", "购物", "广州市", "天河区", "天河路208号", 23.1326, 113.3226),
            new Place("正佳广场", "购物", "广州市", "天河区", "天河路228号", 23.1318, 113.3271),
            new Place("广州东站", "火车站", "广州市", "天河区", "东站路1号", 23.1500, 113.3246),
            new Place("广州火车站", "火车站", "广州市", "越秀区", "环市西路159号", 23.1488, 113.2575),
            new Place("广州南站", "火车站", "广州市", "番禺区", "南站北路", 22.9889, 113.2689),
            new Place("广州白云国际机场", "机场", "广州市", "白云区", "机场大道", 23.3924, 113.2988),
            new Place("北京路步行街", "购物", "广州市", "越秀区", "北京路", 23.1247, 113.2686),
            new Place("越秀公园", "公园", "广州市", "越秀区", "解放北路988号", 23.1399, 113.2655),
            new Place("陶陶居(第十甫路店)", "美食", "广州市", "荔湾区", "第十甫路20号", 23.1189, 113.2472),
            new Place("广州酒家(文昌路店)", "美食", "广州市", "荔湾区", "文昌南路2号", 23.1206, 113.2506),
            new Place("白天鹅宾馆", "酒店", "广州市", "荔湾区", "沙面南街1号", 23.1078, 113.2417),
            new Place("花园酒店", "酒店", "广州市", "越秀区", "环市东路368号", 23.1399, 113.2853),
            new Place("中山大学(南校园)", "学校", "广州市", "海珠区", "新港西路135号", 23.0963, 113.2984),
            new Place("华南理工大学(五山校区)", "学校", "广州市", "天河区", "五山路381号", 23.1560, 113.3436),
            new Place("深圳北站", "火车站", "深圳市", "龙华区", "致远中路28号", 22.6094, 114.0290),
            new Place("世界之窗", "景点", "深圳市", "南山区", "深南大道9037号", 22.5363, 113.9737),
            new Place("黄龙体育中心", "体育馆", "杭州市", "西湖区", "黄龙路1号", 30.2705, 120.1410),
            new Place("武林广场", "广场", "杭州市", "拱墅区", "武林广场", 30.2722, 120.1625),
            new Place("庆春广场", "写字楼", "杭州市", "上城区", "庆春东路", 30.2595, 120.1840),
            new Place("杭州市民中心", "政府机构", "杭州市", "上城区", "解放东路18号", 30.2455, 120.2095),
            new Place("星光大道", "购物", "杭州市", "滨江区", "江南大道228号", 30.2085, 120.2095),
            new Place("西城广场", "购物", "杭州市", "西湖区", "古墩路", 30.2935, 120.1175),
            new Place("浙江大学(紫金港校区)", "学校", "杭州市", "西湖区", "余杭塘路866号", 30.3030, 120.0850));

    /** The place nearest to the point, if it lies within maxMeters; else null. */
    public static Place nearest(LatLng point, double maxMeters) {
        Place best = null;
        double bestDistance = maxMeters;
        for (Place place : ALL) {
            double d = DistanceUtil.getDistance(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The places matching the keyword within maxMeters of the point, nearest first when asked. */
    public static List<Place> near(String keyword, LatLng point, double maxMeters, boolean nearestFirst) {
        List<Place> found = new ArrayList<>();
        for (Place place : ALL) {
            if (place.matches(keyword) && DistanceUtil.getDistance(point, place.location) <= maxMeters) found.add(place);
        }
        if (nearestFirst) {
            Collections.sort(found, Comparator.comparingDouble((Place p) -> DistanceUtil.getDistance(point, p.location)));
        }
        return found;
    }

    /** Page pageNum (from 0) of the places, capacity a page; null past the end. */
    public static List<Place> page(List<Place> places, int pageNum, int capacity) {
        int from = pageNum * capacity;
        return from < 0 || from >= places.size() ? null : places.subList(from, Math.min(places.size(), from + capacity));
    }

    /** The SDK 2.x point (millionths of a degree) as a LatLng, and back. */
    public static LatLng toLatLng(GeoPoint point) {
        return point == null ? null : new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6);
    }

    public static GeoPoint toGeoPoint(LatLng point) {
        return new GeoPoint((int) Math.round(point.latitude * 1e6), (int) Math.round(point.longitude * 1e6));
    }

    private static String trimCity(String name) {
        String n = name.trim();
        return n.endsWith("市") ? n.substring(0, n.length() - 1) : n;
    }

    private LocalPlaces() {
    }
}
