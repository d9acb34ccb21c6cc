/*
 * Binds the mileage field, project section and item list into a MaintainCycleActivity and routes
 * taps on the confirm button to startSearch. Repeated taps are handled by a debouncing listener.
 * unbind clears the three fields and the listener, and it throws if it is called again.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class MaintainCycleActivity_ViewBinding implements Unbinder {
  private MaintainCycleActivity target;

  /**
   * Only the confirm button is kept, because it is the one view here that gets a listener.
   */
  private View confirmBtnView;

  @UiThread
  public MaintainCycleActivity_ViewBinding(MaintainCycleActivity target, View source) {
    this.target = target;

    View view;
    target.mMaintainMileage = Utils.findRequiredViewAsType(source, R.id.maintain_mileage, "field 'mMaintainMileage'", EditText.class);
    target.mMaintainProject = Utils.findRequiredViewAsType(source, R.id.maintain_project, "field 'mMaintainProject'", LinearLayout.class);
    target.mMaintainListView = Utils.findRequiredViewAsType(source, R.id.maintain_list, "field 'mMaintainListView'", ListView.class);
    // confirm_btn is not stored in the activity; only its click is wired up.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'startSearch'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintainCycleActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the target first makes any later unbind throw instead of clearing fields twice.
    this.target = null;

    target.mMaintainMileage = null;
    target.mMaintainProject = null;
    target.mMaintainListView = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
