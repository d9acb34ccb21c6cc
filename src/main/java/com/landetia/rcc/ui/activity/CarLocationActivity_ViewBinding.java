/*
 * Connects a CarLocationActivity to its layout. The map, refresh indicator, GPS date and speed
 * views become fields, and eight views get listeners that forward events to the activity.
 * map_search and around_search are both fields and click sources. map_search, around_search,
 * back_btn and track_replay share onViewClick, so the activity must tell them apart by the view it
 * receives. The traffic and satellite switches share onSwitchChanged, and my_location and
 * car_location share onLocationChanged. unbind clears every field and listener, once only.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.landetia.rcc.R;

public class CarLocationActivity_ViewBinding implements Unbinder {
    private CarLocationActivity target;
    /**
     * Each private View field holds a view that carries a listener, only so that unbind can detach
     * that listener; the activity never sees these references.
     */
    private View mapSearchView;
    private View aroundSearchView;
    private View trafficSwitchView;
    private View satelliteSwitchView;
    private View backButtonView;
    private View trackReplayView;
    private View myLocationView;
    private View carLocationView;

    @UiThread
    public CarLocationActivity_ViewBinding(final CarLocationActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mRefreshAnimation = Utils.findRequiredViewAsType(source, R.id.refresh_animation, "field 'mRefreshAnimation'", ImageView.class);
        target.mRefreshAccount = Utils.findRequiredViewAsType(source, R.id.refresh_account, "field 'mRefreshAccount'", TextView.class);
        target.mGpsDate = Utils.findRequiredViewAsType(source, R.id.gps_date, "field 'mGpsDate'", TextView.class);
        target.mCarSpeed = Utils.findRequiredViewAsType(source, R.id.car_speed, "field 'mCarSpeed'", TextView.class);
        // A single lookup serves both the field and the listener; castView throws with the quoted
        // description if the view is not an AutoCompleteTextView.
        View view = Utils.findRequiredView(source, R.id.map_search, "field 'mMapSearch' and method 'onViewClick'");
        target.mMapSearch = Utils.castView(view, R.id.map_search, "field 'mMapSearch'", AutoCompleteTextView.class);
        mapSearchView = view;
        // A debouncing listener ignores a click that arrives while an earlier debounced click is
        // still being handled, so a double tap does not call onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.around_search, "field 'mAroundSearch' and method 'onViewClick'");
        target.mAroundSearch = Utils.castView(view, R.id.around_search, "field 'mAroundSearch'", TextView.class);
        aroundSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The view is cast to CompoundButton to attach a checked-change listener, so binding fails
        // at once if the layout uses any other kind of view here.
        view = Utils.findRequiredView(source, R.id.traffic_switch, "method 'onSwitchChanged'");
        trafficSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // castParam narrows the button to CheckBox before calling onSwitchChanged and
                // throws, naming both methods, if the switch is some other CompoundButton;
                // isChecked is passed through unchanged.
                target.onSwitchChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onSwitchChanged", 0, CheckBox.class), isChecked);
            }
        });
        // Uses the same handler as the traffic switch, so onSwitchChanged must branch on which
        // CheckBox it receives.
        view = Utils.findRequiredView(source, R.id.satellite_switch, "method 'onSwitchChanged'");
        satelliteSwitchView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onSwitchChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onSwitchChanged", 0, CheckBox.class), isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.track_replay, "method 'onViewClick'");
        trackReplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_location, "method 'onLocationChanged'");
        myLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view must be an ImageView because onLocationChanged takes one;
                // castParam throws otherwise.
                target.onLocationChanged(Utils.castParam(v, "doClick", 0, "onLocationChanged", 0, ImageView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.car_location, "method 'onLocationChanged'");
        carLocationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLocationChanged(Utils.castParam(v, "doClick", 0, "onLocationChanged", 0, ImageView.class));
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarLocationActivity target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMapView = null;
        target.mRefreshAnimation = null;
        target.mRefreshAccount = null;
        target.mGpsDate = null;
        target.mCarSpeed = null;
        target.mMapSearch = null;
        target.mAroundSearch = null;

        // Each listener is removed before its reference is dropped, so the views no longer hold
        // callbacks into the unbound activity.
        mapSearchView.setOnClickListener(null);
        mapSearchView = null;
        aroundSearchView.setOnClickListener(null);
        aroundSearchView = null;
        ((CompoundButton) trafficSwitchView).setOnCheckedChangeListener(null);
        trafficSwitchView = null;
        ((CompoundButton) satelliteSwitchView).setOnCheckedChangeListener(null);
        satelliteSwitchView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        trackReplayView.setOnClickListener(null);
        trackReplayView = null;
        myLocationView.setOnClickListener(null);
        myLocationView = null;
        carLocationView.setOnClickListener(null);
        carLocationView = null;
    }
}
