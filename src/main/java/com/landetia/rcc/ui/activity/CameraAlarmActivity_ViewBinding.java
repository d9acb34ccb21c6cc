/*
 * Assigns CameraAlarmActivity's map view and media container from a source view by id, and nulls
 * both on unbind. Each lookup fails with a message naming the field if its id is missing or has
 * the wrong type. A second unbind throws, because target is nulled on the first.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.landetia.rcc.R;

public class CameraAlarmActivity_ViewBinding implements Unbinder {
  private CameraAlarmActivity target;

  @UiThread
  public CameraAlarmActivity_ViewBinding(CameraAlarmActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'containerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.containerView = null;
  }
}
