/*
 * Assigns NavigationActivity's loading indicator from the layout on bind and nulls it on unbind.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    // Throws at bind time if the indicator id is absent or the view is not an
    // AVLoadingIndicatorView.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // A second unbind throws, because target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
  }
}
