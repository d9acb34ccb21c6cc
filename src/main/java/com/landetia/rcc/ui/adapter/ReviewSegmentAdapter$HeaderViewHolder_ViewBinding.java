/*
 * Stores the title TextView of a day header row in the given ReviewSegmentAdapter.HeaderViewHolder
 * and clears it again on unbind. The lookup throws if the header layout has no view with that id.
 */
package com.landetia.rcc.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class ReviewSegmentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ReviewSegmentAdapter.HeaderViewHolder target;

  @UiThread
  public ReviewSegmentAdapter$HeaderViewHolder_ViewBinding(
      ReviewSegmentAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewSegmentAdapter.HeaderViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
