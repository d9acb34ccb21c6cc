/*
 * Connects AroundSearchActivity's keyword field and click handlers to views found in a source
 * view, and undoes that on unbind. The constructor looks up each required view by id and stores
 * the keyword EditText on the target. It attaches debounced click listeners: back and search go to
 * onClickView, and the parking, gas, hotel and repair entries go to onPoiClick with the clicked
 * view cast to TextView. The clickable views are kept in fields so that unbind can detach their
 * listeners, and unbind may run once, since it nulls target and throws on a second call.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class AroundSearchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private AroundSearchActivity target;

  /**
   * Held only so unbind can remove this view's listener; the same holds for the other view fields.
   */
  private View backBtn;

  private View searchBtn;

  private View poiParking;

  private View poiGas;

  private View poiHotel;

  private View poiRepair;

  @UiThread
  public AroundSearchActivity_ViewBinding(final AroundSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with a message naming the field if keyword_input is absent or
    // is not an EditText.
    target.mKeywordInput = Utils.findRequiredViewAsType(source, R.id.keyword_input, "field 'mKeywordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClickView'");
    backBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The debouncing base class drops rapid repeat clicks before doClick reaches the target.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickView'");
    searchBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_parking, "method 'onPoiClick'");
    poiParking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam fails if the clicked view is not a TextView, so every POI view in the layout
        // must be one.
        target.onPoiClick(Utils.castParam(v, "doClick", 0, "onPoiClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_gas, "method 'onPoiClick'");
    poiGas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPoiClick(Utils.castParam(v, "doClick", 0, "onPoiClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_hotel, "method 'onPoiClick'");
    poiHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPoiClick(Utils.castParam(v, "doClick", 0, "onPoiClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.poi_repair, "method 'onPoiClick'");
    poiRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPoiClick(Utils.castParam(v, "doClick", 0, "onPoiClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AroundSearchActivity target = this.target;
    // The field is copied to a local and then nulled, so a second unbind throws here before it
    // touches views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKeywordInput = null;

    // Removing the listeners drops the anonymous classes' references to the activity, so these
    // views stop holding it.
    backBtn.setOnClickListener(null);
    backBtn = null;
    searchBtn.setOnClickListener(null);
    searchBtn = null;
    poiParking.setOnClickListener(null);
    poiParking = null;
    poiGas.setOnClickListener(null);
    poiGas = null;
    poiHotel.setOnClickListener(null);
    poiHotel = null;
    poiRepair.setOnClickListener(null);
    poiRepair = null;
  }
}
