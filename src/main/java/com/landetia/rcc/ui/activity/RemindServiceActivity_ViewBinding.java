/*
 * Assigns RemindServiceActivity's eight TextViews, four titles and four values, by finding them by
 * id in the source view. Each lookup fails with a message naming the field if the view is missing
 * or is not a TextView. unbind clears all eight fields and the target, so the activity no longer
 * holds the views. It may run only once: a second call finds the target null and throws
 * IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class RemindServiceActivity_ViewBinding implements Unbinder {
  private RemindServiceActivity target;

  @UiThread
  public RemindServiceActivity_ViewBinding(RemindServiceActivity target, View source) {
    this.target = target;

    // Each title view is bound just before its value view, pairing them the same way the
    // show...Remain callbacks use them.
    target.mTitleMtnMileage = Utils.findRequiredViewAsType(source, R.id.title_maintain_mileage, "field 'mTitleMtnMileage'", TextView.class);
    target.mMtnMileage = Utils.findRequiredViewAsType(source, R.id.maintain_mileage, "field 'mMtnMileage'", TextView.class);
    target.mTitleMtnDay = Utils.findRequiredViewAsType(source, R.id.title_maintain_day, "field 'mTitleMtnDay'", TextView.class);
    target.mMtnDay = Utils.findRequiredViewAsType(source, R.id.maintain_day, "field 'mMtnDay'", TextView.class);
    target.mTitleInspectionDay = Utils.findRequiredViewAsType(source, R.id.title_inspection_day, "field 'mTitleInspectionDay'", TextView.class);
    target.mInspectionDay = Utils.findRequiredViewAsType(source, R.id.inspection_day, "field 'mInspectionDay'", TextView.class);
    target.mTitleInsuranceDay = Utils.findRequiredViewAsType(source, R.id.title_insurance_day, "field 'mTitleInsuranceDay'", TextView.class);
    target.mInsuranceDay = Utils.findRequiredViewAsType(source, R.id.insurance_day, "field 'mInsuranceDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleMtnMileage = null;
    target.mMtnMileage = null;
    target.mTitleMtnDay = null;
    target.mMtnDay = null;
    target.mTitleInspectionDay = null;
    target.mInspectionDay = null;
    target.mTitleInsuranceDay = null;
    target.mInsuranceDay = null;
  }
}
