/*
 * Ties the five InspectionSetActivity views, four wheels and the next-date text, to the activity's
 * fields and clears them in unbind. Each lookup throws if its id is missing or the view has the
 * wrong type, so the layout must supply all five. unbind works only once; a later call throws
 * IllegalStateException.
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

public class InspectionSetActivity_ViewBinding implements Unbinder {
  private InspectionSetActivity target;

  @UiThread
  public InspectionSetActivity_ViewBinding(InspectionSetActivity target, View source) {
    this.target = target;

    target.mNextInspectionDate = Utils.findRequiredViewAsType(source, R.id.next_inspection_date, "field 'mNextInspectionDate'", TextView.class);
    target.mWheelViewYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'mWheelViewYear'", WheelView.class);
    target.mWheelViewMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'mWheelViewMonth'", WheelView.class);
    target.mWheelViewDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mWheelViewDay'", WheelView.class);
    target.mWheelViewInterval = Utils.findRequiredViewAsType(source, R.id.interval_month, "field 'mWheelViewInterval'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views once unbinding is
    // done.
    target.mNextInspectionDate = null;
    target.mWheelViewYear = null;
    target.mWheelViewMonth = null;
    target.mWheelViewDay = null;
    target.mWheelViewInterval = null;
  }
}
