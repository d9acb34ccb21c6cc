/*
 * Binds the date section, the start and end labels and the switch into a MaintainModeActivity.
 * Taps on the switch are sent to onSwitchChanged through a debouncing click listener. unbind
 * clears the four fields and the listener, and it throws on a second call.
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

public class MaintainModeActivity_ViewBinding implements Unbinder {
  private MaintainModeActivity target;

  private View switchView;

  @UiThread
  public MaintainModeActivity_ViewBinding(MaintainModeActivity target, View source) {
    this.target = target;

    View view;
    target.mDateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'mDateView'", LinearLayout.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'mStartDate'", TextView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'mEndDate'", TextView.class);
    // A click listener is used here, not a checked-change listener. onSwitchChanged therefore runs
    // only on user taps, and the setChecked calls in showResult and toggleSwitch do not start it
    // again.
    view = Utils.findRequiredView(source, R.id.maintain_switch, "field 'mSwitch' and method 'onSwitchChanged'");
    target.mSwitch = Utils.castView(view, R.id.maintain_switch, "field 'mSwitch'", CheckBox.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchChanged();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainModeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes a repeated unbind throw.
    this.target = null;

    target.mDateView = null;
    target.mStartDate = null;
    target.mEndDate = null;
    target.mSwitch = null;

    switchView.setOnClickListener(null);
    switchView = null;
  }
}
