/*
 * Connects DashBoardFragment's view fields to the views of an inflated layout. The constructor
 * looks up each id in source, checks its type and assigns it to the fragment, and unbind sets each
 * of those fields back to null.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class DashBoardFragment_ViewBinding
  implements Unbinder
{
  private DashBoardFragment target;

  @UiThread
  public DashBoardFragment_ViewBinding(DashBoardFragment target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout that lacks one of these ids fails here rather than later.
    target.mSpeedPointer = Utils.findRequiredViewAsType(source, R.id.speed_pointer, "field 'mSpeedPointer'", ImageView.class);

    target.mVoltagePointer = Utils.findRequiredViewAsType(source, R.id.voltage_pointer, "field 'mVoltagePointer'", ImageView.class);

    target.mEnginePointer = Utils.findRequiredViewAsType(source, R.id.engine_pointer, "field 'mEnginePointer'", ImageView.class);

    target.mTempPointer = Utils.findRequiredViewAsType(source, R.id.temperature_pointer, "field 'mTempPointer'", ImageView.class);

    target.mTotalMileage = Utils.findRequiredViewAsType(source, R.id.real_time_mileage, "field 'mTotalMileage'", TextView.class);

    target.mDefaultMileageShow = Utils.findRequiredViewAsType(source, R.id.default_mileage_show, "field 'mDefaultMileageShow'", TextView.class);

    target.mVoltage = Utils.findRequiredViewAsType(source, R.id.battery_voltage, "field 'mVoltage'", TextView.class);

    target.mEngineSpeed = Utils.findRequiredViewAsType(source, R.id.engine_speed, "field 'mEngineSpeed'", TextView.class);

    target.mWatterTemp = Utils.findRequiredViewAsType(source, R.id.watter_temperature, "field 'mWatterTemp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    DashBoardFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeedPointer = null;
    target.mVoltagePointer = null;
    target.mEnginePointer = null;
    target.mTempPointer = null;
    target.mTotalMileage = null;
    target.mDefaultMileageShow = null;
    target.mVoltage = null;
    target.mEngineSpeed = null;
    target.mWatterTemp = null;
  }
}
