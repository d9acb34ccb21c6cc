// Stand-in for the Baidu Location SDK LocationClient. The fix comes from the platform's LocationManager (last
// known GPS or network location; none set, none delivered: no invented positions), every scanSpan ms while
// started, on the main looper. The address, when asked for, is that of the nearest place of the stand-in place
// list within LocalPlaces.ADDRESS_RADIUS; farther away the location has no address. Coordinates are not converted
// (the stand-in map uses one frame). Listeners of both forms (BDAbstractLocationListener, the older
// BDLocationListener) get each fix.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final List<BDLocationListener> olderListeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!olderListeners.contains(listener)) olderListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(locate);
    }

    /** One fix now, besides the periodic ones; only while started. */
    public void requestLocation() {
        if (started) handler.post(this::deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private void deliver() {
        Location fix = lastFix();
        if (fix == null) return;
        Address address = null;
        String describe = null;
        LatLng point = new LatLng(fix.getLatitude(), fix.getLongitude());
        LocalPlaces.Place place = LocalPlaces.nearest(point, LocalPlaces.ADDRESS_RADIUS);
        if (place != null && option.isNeedAddress) address = new Address(place.address(), place.city);
        if (place != null && option.isNeedLocationDescribe) describe = "在" + place.describe(point);
        BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(), address, describe,
                fix.getAccuracy(), fix.getBearing());
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        for (BDLocationListener listener : new ArrayList<>(olderListeners)) {
            listener.onReceiveLocation(location);
        }
    }

    /** The newest last-known fix of the providers the option allows. */
    private Location lastFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        String[] providers = option.openGps
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
        Location best = null;
        for (String provider : providers) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return best;
    }
}
