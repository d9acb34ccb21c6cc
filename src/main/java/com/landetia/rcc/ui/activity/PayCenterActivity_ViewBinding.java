/*
 * Finds the tab RadioGroup and the ViewPager by id in the source view and assigns them to
 * PayCenterActivity's fields; a missing view or a wrong type fails at lookup. unbind clears both
 * fields and the stored target, and a second call throws IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class PayCenterActivity_ViewBinding implements Unbinder {
  private PayCenterActivity target;

  @UiThread
  public PayCenterActivity_ViewBinding(PayCenterActivity target, View source) {
    this.target = target;

    target.mTopTitles = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTopTitles'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitles = null;
    target.mViewPager = null;
  }
}
