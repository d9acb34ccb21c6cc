/*
 * Binds CarHideActivity to its layout using Butter Knife. The constructor fills the switch, date
 * row and date labels from source and sends clicks on the switch to hideSwitchChanged. unbind
 * clears the fields and the listener, and throws if it is called a second time.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class CarHideActivity_ViewBinding implements Unbinder {
  private CarHideActivity target;

  private View hideSwitchView;

  @UiThread
  public CarHideActivity_ViewBinding(final CarHideActivity target, View source) {
    this.target = target;

    View view;
    // This is bound as a click listener, not a checked-change listener. hideSwitchChanged
    // therefore runs only on user taps, not when setChecked is called from showInvisibleConfig or
    // revertSwitch.
    view = Utils.findRequiredView(source, R.id.hide_switch, "field 'mHideSwitch' and method 'hideSwitchChanged'");
    target.mHideSwitch = Utils.castView(view, R.id.hide_switch, "field 'mHideSwitch'", CheckBox.class);
    hideSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideSwitchChanged();
      }
    });
    // A missing view throws at bind time, with the field name in the message.
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", LinearLayout.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'mStartDate'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarHideActivity target = this.target;
    // target also works as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHideSwitch = null;
    target.mDateView = null;
    target.mStartDate = null;
    target.mEndDate = null;

    // Removing the listener drops the reference the anonymous class holds to the activity.
    hideSwitchView.setOnClickListener(null);
    hideSwitchView = null;
  }
}
