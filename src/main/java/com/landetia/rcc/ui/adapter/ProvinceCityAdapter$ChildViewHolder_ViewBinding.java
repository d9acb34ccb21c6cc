/*
 * Finds the city TextView in a city row view and stores it in the given ChildViewHolder; unbind
 * later clears that field. The lookup throws if the row has no view with that id.
 */
package com.landetia.rcc.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class ProvinceCityAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private ProvinceCityAdapter.ChildViewHolder target;

  @UiThread
  public ProvinceCityAdapter$ChildViewHolder_ViewBinding(ProvinceCityAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceCityAdapter.ChildViewHolder target = this.target;
    // target is nulled before the field is cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city = null;
  }
}
