/*
 * Connects AlarmSettingActivity's list view to its mAlarmSettingList field and routes item clicks
 * to onClickListItem, passing only the clicked position. The list view is kept so unbind can
 * remove the item listener. A second unbind throws IllegalStateException.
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

public class AlarmSettingActivity_ViewBinding implements Unbinder {
  private AlarmSettingActivity target;

  private View listView;

  @UiThread
  public AlarmSettingActivity_ViewBinding(final AlarmSettingActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the layout lacks the id; castView on the next line throws if the view is not
    // a ListView.
    view = Utils.findRequiredView(source, R.id.list_view, "field 'mAlarmSettingList' and method 'onClickListItem'");
    target.mAlarmSettingList = Utils.castView(view, R.id.list_view, "field 'mAlarmSettingList'", ListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is forwarded; the clicked row view and row id are ignored.
        target.onClickListItem(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlarmSettingList = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
  }
}
