/*
 * Attaches the maintenance-settings screen's views to the fields of MaintainSetActivity and
 * detaches them again. The constructor looks up nine views by id under source: the
 * next-maintenance and current mileage texts, the last-mileage edit box, the next date, a spinner
 * for the mileage interval, and four WheelView pickers for year, month, day and interval month.
 * unbind reverses every assignment. There are no click handlers, so unbind has only fields to
 * clear.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;

public class MaintainSetActivity_ViewBinding implements Unbinder {
  private MaintainSetActivity target;

  @UiThread
  public MaintainSetActivity_ViewBinding(MaintainSetActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing under source or the view is not of the
    // given class. The quoted text names the field in that error, so a layout change fails here
    // rather than later as a null.
    target.mNextMaintainMileage = Utils.findRequiredViewAsType(source, R.id.next_maintain_mileage, "field 'mNextMaintainMileage'", TextView.class);
    target.mCurrentMileage = Utils.findRequiredViewAsType(source, R.id.cur_mileage, "field 'mCurrentMileage'", TextView.class);
    target.mLastMileage = Utils.findRequiredViewAsType(source, R.id.last_mileage, "field 'mLastMileage'", EditText.class);
    target.mNextDate = Utils.findRequiredViewAsType(source, R.id.next_maintain_date, "field 'mNextDate'", TextView.class);
    target.mMileageInterval = Utils.findRequiredViewAsType(source, R.id.mileage_interval, "field 'mMileageInterval'", Spinner.class);
    target.mWheelViewYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mWheelViewYear'", WheelView.class);
    target.mWheelViewMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mWheelViewMonth'", WheelView.class);
    target.mWheelViewDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mWheelViewDay'", WheelView.class);
    target.mWheelViewInterval = Utils.findRequiredViewAsType(source, R.id.interval_month, "field 'mWheelViewInterval'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainSetActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextMaintainMileage = null;
    target.mCurrentMileage = null;
    target.mLastMileage = null;
    target.mNextDate = null;
    target.mMileageInterval = null;
    target.mWheelViewYear = null;
    target.mWheelViewMonth = null;
    target.mWheelViewDay = null;
    target.mWheelViewInterval = null;
  }
}
