/*
 * Wires MileageSetActivity's mileage EditText and its confirm button. Button clicks go through a
 * debouncing listener to onClickConfirm, and unbind detaches both.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class MileageSetActivity_ViewBinding implements Unbinder {
  private MileageSetActivity target;

  /**
   * Kept so that unbind can remove the click listener, which holds a reference to the activity.
   */
  private View confirmView;

  @UiThread
  public MileageSetActivity_ViewBinding(final MileageSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCurMileage = Utils.findRequiredViewAsType(source, R.id.cur_mileage, "field 'mCurMileage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MileageSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurMileage = null;

    // The listener is cleared before the reference is dropped. This may run only once, as the null
    // check above enforces.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
