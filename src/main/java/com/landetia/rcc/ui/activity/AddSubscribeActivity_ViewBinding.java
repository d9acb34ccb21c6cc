/*
 * Wires AddSubscribeActivity's views and click handlers from an inflated layout and undoes that
 * wiring on unbind. The constructor looks up the time, content and phone views and the confirm
 * button. It keeps the two clickable views so unbind can detach their listeners. unbind may run
 * only once.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class AddSubscribeActivity_ViewBinding implements Unbinder {
  private AddSubscribeActivity target;

  private View serviceTimeView;

  private View submitView;

  @UiThread
  public AddSubscribeActivity_ViewBinding(final AddSubscribeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id. castView on the next line throws when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.service_time, "field 'mServiceTime' and method 'selectServiceTime'");
    target.mServiceTime = Utils.castView(view, R.id.service_time, "field 'mServiceTime'", TextView.class);
    serviceTimeView = view;
    // A DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so a
    // quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectServiceTime();
      }
    });
    target.mServiceContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mServiceContent'", TextView.class);
    target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'mPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onSubmitSubscribe'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSubscribeActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mServiceTime = null;
    target.mServiceContent = null;
    target.mPhoneNumber = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    serviceTimeView.setOnClickListener(null);
    serviceTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
