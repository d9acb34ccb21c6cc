/*
 * Binds MyInsuranceHistoryActivity's ListView and empty-state TextView, and routes clicks on the
 * update_insurance view to onClickUpdateInsurance. unbind clears the fields and detaches that
 * listener.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class MyInsuranceHistoryActivity_ViewBinding implements Unbinder {
  private MyInsuranceHistoryActivity target;

  /**
   * Held only so that unbind can remove the listener set on it.
   */
  private View updateInsuranceView;

  @UiThread
  public MyInsuranceHistoryActivity_ViewBinding(final MyInsuranceHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_insurance, "method 'onClickUpdateInsurance'");
    updateInsuranceView = view;
    // The debouncing listener drops a second tap that arrives in quick succession, so a double tap
    // opens the web page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUpdateInsurance();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInsuranceHistoryActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mEmptyView = null;

    updateInsuranceView.setOnClickListener(null);
    updateInsuranceView = null;
  }
}
