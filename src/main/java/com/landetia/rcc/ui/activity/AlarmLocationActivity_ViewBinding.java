/*
 * Binds the map_view MapView into AlarmLocationActivity.mMapView and clears that field on unbind.
 * The lookup throws if the layout lacks the id or the view is not a MapView. A second unbind
 * throws IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.landetia.rcc.R;

public class AlarmLocationActivity_ViewBinding implements Unbinder {
  private AlarmLocationActivity target;

  @UiThread
  public AlarmLocationActivity_ViewBinding(AlarmLocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
