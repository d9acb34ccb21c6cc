// Stand-in for the Baidu Map SDK 4.x PoiSearch: keyword search over the stand-in place list, in a city or
// within a radius of a point; the result reaches the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.LocalPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the in-app LocalPlaces list with no network request, where the SDK queries its servers.
 */
public class PoiSearch {
    /**
     * Fixed at 10; in the SDK, 10 is only the default page size, which the options' pageCapacity
     * can change.
     */
    private static final int PAGE_CAPACITY = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Matches in the city; none there but some elsewhere gives AMBIGUOUS_KEYWORD with those cities. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null || option.city == null) return false;
        List<LocalPlaces.Place> found = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        for (LocalPlaces.Place place : LocalPlaces.ALL) {
            if (!place.matches(option.keyword)) continue;
            if (place.inCity(option.city)) found.add(place);
            else otherCities.merge(place.city, 1, Integer::sum);
        }
        if (found.isEmpty() && !otherCities.isEmpty()) {
            List<CityInfo> cities = new ArrayList<>();
            for (Map.Entry<String, Integer> e : otherCities.entrySet()) {
                CityInfo info = new CityInfo();
                info.city = e.getKey();
                info.num = e.getValue();
                cities.add(info);
            }
            deliver(new PoiResult(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD, null, cities));
        } else {
            deliver(page(found, 0));
        }
        return true;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.keyword == null || option.location == null) return false;
        List<LocalPlaces.Place> found = LocalPlaces.near(option.keyword, option.location, option.radius,
                option.sortType == PoiSortType.distance_from_near_to_far);
        deliver(page(found, option.pageNum));
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static PoiResult page(List<LocalPlaces.Place> found, int pageNum) {
        List<LocalPlaces.Place> places = LocalPlaces.page(found, pageNum, PAGE_CAPACITY);
        if (places == null) {
            return new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null);
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (LocalPlaces.Place place : places) {
            PoiInfo info = new PoiInfo();
            info.name = place.name;
            info.address = place.address();
            info.city = place.city;
            info.location = place.location;
            pois.add(info);
        }
        return new PoiResult(SearchResult.ERRORNO.NO_ERROR, pois, null);
    }

    private void deliver(PoiResult result) {
        handler.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }
}
