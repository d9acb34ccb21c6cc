/*
 * Binds CarDetectionActivity to its layout using Butter Knife. The constructor finds each view in
 * source, casts it into the activity's fields, and sends clicks on fours_phone and start_check to
 * callFoursStore and startCheck. unbind reverses this: it nulls the fields and detaches both
 * listeners. It may run only once, because a second call throws.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class CarDetectionActivity_ViewBinding implements Unbinder {
  private CarDetectionActivity target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View foursPhoneView;

  private View startCheckView;

  @UiThread
  public CarDetectionActivity_ViewBinding(final CarDetectionActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws here instead of leaving a null field. The description string names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.fours_phone, "field 'mFoursPhone' and method 'callFoursStore'");
    target.mFoursPhone = Utils.castView(view, R.id.fours_phone, "field 'mFoursPhone'", TextView.class);
    foursPhoneView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // opens the call dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callFoursStore();
      }
    });
    target.mHealthPoint = Utils.findRequiredViewAsType(source, R.id.health_point, "field 'mHealthPoint'", TextView.class);
    target.mCheckTips = Utils.findRequiredViewAsType(source, R.id.check_tips, "field 'mCheckTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_check, "field 'mStartCheck' and method 'startCheck'");
    target.mStartCheck = Utils.castView(view, R.id.start_check, "field 'mStartCheck'", TextView.class);
    startCheckView = view;
    // The same debouncing keeps a double tap from starting the check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startCheck();
      }
    });
    target.mCheckProgress = Utils.findRequiredViewAsType(source, R.id.check_progress, "field 'mCheckProgress'", ProgressBar.class);
    target.mCheckItem = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'mCheckItem'", ListView.class);
    target.mDetectionThumb = Utils.findRequiredViewAsType(source, R.id.detection_thumb, "field 'mDetectionThumb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarDetectionActivity target = this.target;
    // target also works as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFoursPhone = null;
    target.mHealthPoint = null;
    target.mCheckTips = null;
    target.mStartCheck = null;
    target.mCheckProgress = null;
    target.mCheckItem = null;
    target.mDetectionThumb = null;

    // The anonymous listeners capture the activity, so clearing them stops the views from keeping
    // it alive.
    foursPhoneView.setOnClickListener(null);
    foursPhoneView = null;
    startCheckView.setOnClickListener(null);
    startCheckView = null;
  }
}
