/*
 * Binds the pull-to-refresh layout, the sticky-header list and the empty-state label from a
 * drive-history fragment's layout into its fields, and clears them in unbind. Each lookup fails at
 * once if the view is missing or has another type.
 */
package com.landetia.rcc.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ReviewSegmentFragment_ViewBinding implements Unbinder {
  private ReviewSegmentFragment target;

  @UiThread
  public ReviewSegmentFragment_ViewBinding(ReviewSegmentFragment target, View source) {
    this.target = target;

    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptr_classic_header_rotate_view, "field 'mPtrLayout'", PtrClassicFrameLayout.class);
    target.mSegmentListView = Utils.findRequiredViewAsType(source, R.id.segment_list, "field 'mSegmentListView'", StickyListHeadersListView.class);
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentFragment target = this.target;
    // A second unbind throws because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPtrLayout = null;
    target.mSegmentListView = null;
    target.mNoMessage = null;
  }
}
