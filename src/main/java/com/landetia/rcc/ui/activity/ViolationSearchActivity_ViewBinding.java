/*
 * Binds ViolationSearchActivity's city list to mProvinceCityView, failing if the view is missing
 * or has another type, and clears the field again in unbind. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class ViolationSearchActivity_ViewBinding implements Unbinder {
  private ViolationSearchActivity target;

  @UiThread
  public ViolationSearchActivity_ViewBinding(ViolationSearchActivity target, View source) {
    this.target = target;

    target.mProvinceCityView = Utils.findRequiredViewAsType(source, R.id.city_list, "field 'mProvinceCityView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProvinceCityView = null;
  }
}
