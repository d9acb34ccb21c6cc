/*
 * Assigns the tab RadioGroup found by id in the source view to RealStatusActivity.mTopTitles,
 * failing at lookup if it is missing or not a RadioGroup. unbind clears the field once; a second
 * call throws IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class RealStatusActivity_ViewBinding implements Unbinder {
  private RealStatusActivity target;

  @UiThread
  public RealStatusActivity_ViewBinding(RealStatusActivity target, View source) {
    this.target = target;

    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTopTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitles = null;
  }
}
