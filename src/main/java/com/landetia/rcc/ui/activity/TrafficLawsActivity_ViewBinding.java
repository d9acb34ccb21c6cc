/*
 * Adds a list click binding on top of the parent activity's bindings. The constructor lets the
 * superclass bind first, then forwards list_view item clicks, with their position, to onItemClick.
 * unbind removes that listener before calling the parent's unbind.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class TrafficLawsActivity_ViewBinding extends AccidentDisposeActivity_ViewBinding {
  private TrafficLawsActivity target;

  private View listView;

  @UiThread
  public TrafficLawsActivity_ViewBinding(final TrafficLawsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "method 'onItemClick'");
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
    // This class keeps its own target, so a second unbind throws here before reaching the parent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;

    super.unbind();
  }
}
