/*
 * Wires ElectricFenceActivity's views. The constructor looks up the switch, radius row and radius
 * label in the inflated layout, stores them in the activity's fields, and routes clicks on the
 * first two to fenceStatusChanged and selectRadius. unbind reverses this and may be called only
 * once.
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

public class ElectricFenceActivity_ViewBinding implements Unbinder {
  private ElectricFenceActivity target;

  private View fenceSwitchView;

  private View radiusView;

  @UiThread
  public ElectricFenceActivity_ViewBinding(ElectricFenceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fence_switch, "field 'mFenceSwitch' and method 'fenceStatusChanged'");
    target.mFenceSwitch = Utils.castView(view, R.id.fence_switch, "field 'mFenceSwitch'", CheckBox.class);
    fenceSwitchView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps do
    // not send duplicate saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fenceStatusChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.radius_view, "field 'mRadiusView' and method 'selectRadius'");
    target.mRadiusView = Utils.castView(view, R.id.radius_view, "field 'mRadiusView'", LinearLayout.class);
    radiusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.selectRadius();
      }
    });
    target.mFenceRadius = Utils.findRequiredViewAsType(source, R.id.fence_radius, "field 'mFenceRadius'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFenceSwitch = null;
    target.mRadiusView = null;
    target.mFenceRadius = null;

    // Clearing the listeners drops their references to the activity.
    fenceSwitchView.setOnClickListener(null);
    fenceSwitchView = null;
    radiusView.setOnClickListener(null);
    radiusView = null;
  }
}
