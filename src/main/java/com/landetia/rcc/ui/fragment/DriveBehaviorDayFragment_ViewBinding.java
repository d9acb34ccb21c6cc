/*
 * Wires DriveBehaviorDayFragment to an inflated layout. The constructor assigns each required view
 * to its fragment field and attaches click listeners that call selectDate, selectPreDate,
 * selectNextDate or onClickSpeedBehavior. Each clickable view is also kept in one of the view
 * fields. unbind nulls the fragment's fields, then uses these view fields to detach each listener
 * and drop the reference.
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

public class DriveBehaviorDayFragment_ViewBinding
  implements Unbinder
{
  /**
   * Set in the constructor and cleared by unbind; while it is non-null the bindings are live.
   */
  private DriveBehaviorDayFragment target;
  /**
   * The view fields hold the clickable views only so unbind can reach them; each is set once in
   * the constructor.
   */
  private View view2131296424;
  private View view2131296725;
  private View view2131296659;
  private View view2131296865;
  private View view2131296871;
  private View view2131296842;
  private View view2131296696;

  @UiThread
  public DriveBehaviorDayFragment_ViewBinding(final DriveBehaviorDayFragment target, View source)
  {
    this.target = target;

    // The date label is both a field and a click target, so it is found once without a type check
    // and then cast. Both uses are named in the message thrown if it is absent.
    View view = Utils.findRequiredView(source, R.id.date, "field 'mCurSelectDate' and method 'selectDate'");

    target.mCurSelectDate = Utils.castView(view, R.id.date, "field 'mCurSelectDate'", TextView.class);

    this.view2131296424 = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too closely, so a
    // quick double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        // The anonymous listeners capture target, which is why unbind must remove them as well as
        // nulling the fields.
        target.selectDate();
      }
    });
    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    target.mSpeedUp = Utils.findRequiredViewAsType(source, R.id.speed_up, "field 'mSpeedUp'", TextView.class);

    target.mSpeedDown = Utils.findRequiredViewAsType(source, R.id.speed_down, "field 'mSpeedDown'", TextView.class);

    target.mOverSpeed = Utils.findRequiredViewAsType(source, R.id.over_speed, "field 'mOverSpeed'", TextView.class);

    target.mTotalMileage = Utils.findRequiredViewAsType(source, R.id.total_mileage, "field 'mTotalMileage'", TextView.class);

    target.mMaxSpeed = Utils.findRequiredViewAsType(source, R.id.max_speed, "field 'mMaxSpeed'", TextView.class);

    target.mTotalTime = Utils.findRequiredViewAsType(source, 2131296947, "field 'mTotalTime'", TextView.class);

    target.mAverageSpeed = Utils.findRequiredViewAsType(source, R.id.average_speed, "field 'mAverageSpeed'", TextView.class);

    target.mOverSpeedTime = Utils.findRequiredViewAsType(source, R.id.over_speed_time, "field 'mOverSpeedTime'", TextView.class);

    target.mOverSpeedDistance = Utils.findRequiredViewAsType(source, R.id.over_speed_distance, "field 'mOverSpeedDistance'", TextView.class);

    target.mSharpTurn = Utils.findRequiredViewAsType(source, R.id.sharp_turn, "field 'mSharpTurn'", TextView.class);

    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'mWaveView'", WaveLoadingView.class);

    view = Utils.findRequiredView(source, R.id.pre_date, "method 'selectPreDate'");

    this.view2131296725 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.selectPreDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_date, "method 'selectNextDate'");

    this.view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.selectNextDate();
      }
    });
    // The four behaviour rows share onClickSpeedBehavior and pass the clicked view, so the
    // fragment tells them apart by its id.
    view = Utils.findRequiredView(source, R.id.speed_down_view, "method 'onClickSpeedBehavior'");

    this.view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickSpeedBehavior(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed_up_view, "method 'onClickSpeedBehavior'");

    this.view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickSpeedBehavior(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sharp_turn_view, "method 'onClickSpeedBehavior'");

    this.view2131296842 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickSpeedBehavior(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.over_speed_view, "method 'onClickSpeedBehavior'");

    this.view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View p0)
      {
        target.onClickSpeedBehavior(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveBehaviorDayFragment target = this.target;
    // One-shot: a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing each listener cuts the path from the view back to the fragment through the captured
    // target; nulling the field then leaves this object holding no views.
    this.view2131296424.setOnClickListener(null);
    this.view2131296424 = null;
    this.view2131296725.setOnClickListener(null);
    this.view2131296725 = null;
    this.view2131296659.setOnClickListener(null);
    this.view2131296659 = null;
    this.view2131296865.setOnClickListener(null);
    this.view2131296865 = null;
    this.view2131296871.setOnClickListener(null);
    this.view2131296871 = null;
    this.view2131296842.setOnClickListener(null);
    this.view2131296842 = null;
    this.view2131296696.setOnClickListener(null);
    this.view2131296696 = null;
  }
}
