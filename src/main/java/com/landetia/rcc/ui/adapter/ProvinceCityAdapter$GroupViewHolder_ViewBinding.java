/*
 * Finds the province TextView in a province row view and stores it in the given GroupViewHolder;
 * unbind later clears that field. The lookup throws if the row has no view with that id.
 */
package com.landetia.rcc.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class ProvinceCityAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private ProvinceCityAdapter.GroupViewHolder target;

  @UiThread
  public ProvinceCityAdapter$GroupViewHolder_ViewBinding(
      ProvinceCityAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceCityAdapter.GroupViewHolder target = this.target;
    // Because target is nulled on the first call, any repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
  }
}
