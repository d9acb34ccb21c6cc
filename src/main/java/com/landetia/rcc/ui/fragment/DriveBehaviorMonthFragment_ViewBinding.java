/*
 * Connects DriveBehaviorMonthFragment to its layout. The constructor finds each required view in
 * source, assigns it to the matching fragment field, and attaches click listeners that forward to
 * the fragment's handlers. References to the clickable views are kept so unbind can detach their
 * listeners, and unbind clears those along with the fragment's view fields. Each binding is meant
 * to be unbound once; a second unbind throws.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public class DriveBehaviorMonthFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the views. It is nulled by unbind, which is how a repeated unbind is
   * detected.
   */
  private DriveBehaviorMonthFragment target;

  /**
   * Views that hold listeners, kept only so unbind can remove those listeners.
   */
  private View viewDate;
  private View viewPreDate;
  private View viewNextDate;
  private View viewOverSpeed;
  private View viewSpeedUp;
  private View viewSpeedDown;
  private View viewSharpTurn;

  @UiThread
  public DriveBehaviorMonthFragment_ViewBinding(final DriveBehaviorMonthFragment target, View source) {
    this.target = target;

    View view;
    // The date view is both a bound field and a click target, so it is looked up untyped once,
    // cast for the field, and reused for the listener. findRequiredView throws when the id is
    // absent from source.
    view = Utils.findRequiredView(source, R.id.date, "field 'mCurSelectDate' and method 'selectDate'");
    target.mCurSelectDate = Utils.castView(view, R.id.date, "field 'mCurSelectDate'", TextView.class);
    viewDate = view;
    // The debouncing listener collapses rapid repeat taps, so a burst of taps does not open
    // several pickers or start several loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDate();
      }
    });
    // Typed lookups for display-only views; each one throws if its id is missing or the view has a
    // different type.
    target.mSpeedUp = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'mSpeedUp'", TextView.class);
    target.mSpeedDown = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'mSpeedDown'", TextView.class);
    target.mOverSpeed = Utils.findRequiredViewAsType(source, R.id.over_speed, "field 'mOverSpeed'", TextView.class);
    target.mTotalMileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'mTotalMileage'", TextView.class);
    target.mMaxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed, "field 'mMaxSpeed'", TextView.class);
    target.mTotalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'mTotalTime'", TextView.class);
    target.mAverageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'mAverageSpeed'", TextView.class);
    target.mOverSpeedTime = Utils.findRequiredViewAsType(source, R.id.over_speed_time, "field 'mOverSpeedTime'", TextView.class);
    target.mOverSpeedDistance = Utils.findRequiredViewAsType(source, R.id.over_speed_distance, "field 'mOverSpeedDistance'", TextView.class);
    target.mSharpTurn = Utils.findRequiredViewAsType(source, R.id.sharp_turn, "field 'mSharpTurn'", TextView.class);
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'mWaveView'", WaveLoadingView.class);
    view = Utils.findRequiredView(source, R.id.pre_date, "method 'selectPreDate'");
    viewPreDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPreDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'selectNextDate'");
    viewNextDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectNextDate();
      }
    });
    // Four detail views share onClickSpeedBehavior, which tells them apart by the clicked view's
    // id, so v must be passed through unchanged.
    view = Utils.findRequiredView(source, R.id.over_speed_view, "method 'onClickSpeedBehavior'");
    viewOverSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeedBehavior(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_up_view, "method 'onClickSpeedBehavior'");
    viewSpeedUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeedBehavior(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_down_view, "method 'onClickSpeedBehavior'");
    viewSpeedDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeedBehavior(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharp_turn_view, "method 'onClickSpeedBehavior'");
    viewSharpTurn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSpeedBehavior(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field first, so any second call hits the guard.
    DriveBehaviorMonthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views; fragment code that touches them after
    // unbind would hit a NullPointerException.
    target.mCurSelectDate = null;
    target.mSpeedUp = null;
    target.mSpeedDown = null;
    target.mOverSpeed = null;
    target.mTotalMileage = null;
    target.mMaxSpeed = null;
    target.mTotalTime = null;
    target.mAverageSpeed = null;
    target.mOverSpeedTime = null;
    target.mOverSpeedDistance = null;
    target.mSharpTurn = null;
    target.mWaveView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the fragment.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewPreDate.setOnClickListener(null);
    viewPreDate = null;
    viewNextDate.setOnClickListener(null);
    viewNextDate = null;
    viewOverSpeed.setOnClickListener(null);
    viewOverSpeed = null;
    viewSpeedUp.setOnClickListener(null);
    viewSpeedUp = null;
    viewSpeedDown.setOnClickListener(null);
    viewSpeedDown = null;
    viewSharpTurn.setOnClickListener(null);
    viewSharpTurn = null;
  }
}
