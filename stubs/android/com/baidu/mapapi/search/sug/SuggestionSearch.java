// Stand-in for the Baidu Map SDK 4.x SuggestionSearch: place names of the stand-in place list that contain the
// keyword, those in the given city first, at most 10; the result reaches the listener on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions are plain substring matches on LocalPlaces names, not the SDK's server query; a
 * blank keyword matches nothing and gives a null list.
 */
public class SuggestionSearch {
    private static final int MAX_SUGGESTIONS = 10;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null) return false;
        String keyword = option.keyword.trim().toLowerCase();
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>(), elsewhere = new ArrayList<>();
        for (LocalPlaces.Place place : LocalPlaces.ALL) {
            if (keyword.isEmpty() || !place.name.toLowerCase().contains(keyword)) continue;
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.address = place.address();
            info.pt = place.location;
            (place.inCity(option.city) ? inCity : elsewhere).add(info);
        }
        inCity.addAll(elsewhere);
        List<SuggestionResult.SuggestionInfo> list =
                inCity.isEmpty() ? null : new ArrayList<>(inCity.subList(0, Math.min(MAX_SUGGESTIONS, inCity.size())));
        SuggestionResult result = new SuggestionResult(list);
        handler.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
