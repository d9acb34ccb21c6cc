/*
 * Extends the parent activity's binding with a row-click handler on list_view that calls
 * onListItemClick with the tapped position. The parent constructor binds its own views first.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class EmergencyCallActivity_ViewBinding extends AccidentDisposeActivity_ViewBinding {
  private EmergencyCallActivity target;

  private View listView;

  @UiThread
  public EmergencyCallActivity_ViewBinding(final EmergencyCallActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "method 'onListItemClick'");
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onListItemClick(position);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears this class's target before touching the listener, so a second call throws here before
    // super.unbind runs.
    this.target = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    // The parent unbind runs last and clears the inherited bindings.
    super.unbind();
  }
}
