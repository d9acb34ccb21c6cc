/*
 * Looks up the title, value and range TextViews in a data row and stores them in the given
 * RealDataAdapter.ViewHolder; unbind clears all three once and throws if called again.
 */
package com.landetia.rcc.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class RealDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RealDataAdapter.ViewHolder target;

  @UiThread
  public RealDataAdapter$ViewHolder_ViewBinding(RealDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id, with the quoted field name in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
    target.range = null;
  }
}
