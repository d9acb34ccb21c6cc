/*
 * Ties HomeActivity's bottom radio group to its field and clears it in unbind, which may run only
 * once; a second call throws IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks bottom_title, and the cast requires that view to be a
    // RadioGroup.
    target.mBottomTitles = Utils.findRequiredViewAsType(source, R.id.bottom_title, "field 'mBottomTitles'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTitles = null;
  }
}
