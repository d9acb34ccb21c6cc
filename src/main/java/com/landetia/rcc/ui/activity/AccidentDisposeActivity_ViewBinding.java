/*
 * Binds the list_view to AccidentDisposeActivity's list field and passes each row click's position
 * to onAccidentItemClick; unbind nulls the field, removes the item click listener and throws if it
 * is called twice.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class AccidentDisposeActivity_ViewBinding implements Unbinder {
  private AccidentDisposeActivity target;

  private View listView;

  @UiThread
  public AccidentDisposeActivity_ViewBinding(final AccidentDisposeActivity target, View source) {
    this.target = target;

    // One lookup serves both the field and the listener, so the error text names both if the view
    // is missing.
    View view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onAccidentItemClick'");
    target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
    // Kept so unbind can clear the item click listener.
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onAccidentItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentDisposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
