/*
 * Connects the speed behavior screen's views to its fields and forwards list item taps to
 * onClickListItem. The constructor looks up each view by id and fails if one is missing; unbind
 * reverses this, and may be called once only.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SpeedBehaviorActivity_ViewBinding implements Unbinder {
  private SpeedBehaviorActivity target;

  private View listView;

  @UiThread
  public SpeedBehaviorActivity_ViewBinding(final SpeedBehaviorActivity target, View source) {
    this.target = target;

    View view;
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    // The list view is looked up once for both the field and the click handler, and kept in
    // listView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onClickListItem'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onClickListItem(position);
      }
    });
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedBehaviorActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrLayout = null;
    target.mListView = null;
    target.mNoMessage = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
