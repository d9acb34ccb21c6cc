/*
 * Looks up AlarmMessageActivity's pull-to-refresh layout, list view and empty-state text by id and
 * assigns them to its fields. unbind clears those fields. Each lookup throws if the id is absent
 * or the view has another type. unbind may run only once; a later call throws
 * IllegalStateException.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AlarmMessageActivity_ViewBinding implements Unbinder {
  private AlarmMessageActivity target;

  @UiThread
  public AlarmMessageActivity_ViewBinding(AlarmMessageActivity target, View source) {
    this.target = target;

    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mMessageListView'", ListView.class);
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrLayout = null;
    target.mMessageListView = null;
    target.mNoMessage = null;
  }
}
