/*
 * Adds a handler on top of the parent binding: item clicks on list_view go to
 * CarBusinessActivity.onItemClick with the clicked position. unbind clears this listener and then
 * calls super.unbind to release the parent's bindings.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class CarBusinessActivity_ViewBinding extends AccidentDisposeActivity_ViewBinding {
  private CarBusinessActivity target;

  private View listView;

  @UiThread
  public CarBusinessActivity_ViewBinding(final CarBusinessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view = Utils.findRequiredView(source, R.id.list_view, "method 'onItemClick'");
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    // This class keeps its own target, separate from the parent's, and checks it first, so a
    // second call throws before super.unbind runs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    super.unbind();
  }
}
