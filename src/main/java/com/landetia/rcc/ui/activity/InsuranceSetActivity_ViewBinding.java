/*
 * Connects InsuranceSetActivity's eight view fields to the views in the given layout, and clears
 * them again when unbind is called.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;

public class InsuranceSetActivity_ViewBinding implements Unbinder {
  private InsuranceSetActivity target;

  @UiThread
  public InsuranceSetActivity_ViewBinding(InsuranceSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name appears in that error message.
    target.mLastDate = Utils.findRequiredViewAsType(source, R.id.last_insurance_date, "field 'mLastDate'", TextView.class);
    target.mNextDate = Utils.findRequiredViewAsType(source, R.id.next_insurance_date, "field 'mNextDate'", TextView.class);
    target.mStartYear = Utils.findRequiredViewAsType(source, R.id.start_year, "field 'mStartYear'", WheelView.class);
    target.mStartMonth = Utils.findRequiredViewAsType(source, R.id.start_month, "field 'mStartMonth'", WheelView.class);
    target.mStartDay = Utils.findRequiredViewAsType(source, R.id.start_day, "field 'mStartDay'", WheelView.class);
    target.mEndYear = Utils.findRequiredViewAsType(source, R.id.end_year, "field 'mEndYear'", WheelView.class);
    target.mEndMonth = Utils.findRequiredViewAsType(source, R.id.end_month, "field 'mEndMonth'", WheelView.class);
    target.mEndDay = Utils.findRequiredViewAsType(source, R.id.end_day, "field 'mEndDay'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target null and throws, so each binding can be released only once.
    // Clearing the fields drops the activity's references to its views.
    InsuranceSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLastDate = null;
    target.mNextDate = null;
    target.mStartYear = null;
    target.mStartMonth = null;
    target.mStartDay = null;
    target.mEndYear = null;
    target.mEndMonth = null;
    target.mEndDay = null;
  }
}
