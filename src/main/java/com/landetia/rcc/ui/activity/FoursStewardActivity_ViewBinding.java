/*
 * Ties the FoursStewardActivity layout to its view fields and click methods, and undoes both in
 * unbind. The constructor looks up each view by id and stores it in the activity. For each
 * clickable view it also keeps its own reference so unbind can detach the listener later. unbind
 * may run only once; a second call throws.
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

public class FoursStewardActivity_ViewBinding implements Unbinder {
  private FoursStewardActivity target;

  private View businessPhoneView;
  private View servicePhoneView;
  private View subscribeServiceView;

  @UiThread
  public FoursStewardActivity_ViewBinding(FoursStewardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field and method
    // for that error message.
    view = Utils.findRequiredView(source, R.id.business_phone, "field 'mBusinessPhone' and method 'callBusinessPhone'");
    // castView fails with the same kind of error if the view found is not a TextView, so the
    // layout must keep this id on a TextView.
    target.mBusinessPhone = Utils.castView(view, R.id.business_phone, "field 'mBusinessPhone'", TextView.class);
    businessPhoneView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap leads to one call prompt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callBusinessPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_phone, "field 'mServicePhone' and method 'callServicePhone'");
    target.mServicePhone = Utils.castView(view, R.id.service_phone, "field 'mServicePhone'", TextView.class);
    servicePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callServicePhone();
      }
    });
    // These three views need only a field and no listener, so no view reference is kept for them.
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'mShopName'", TextView.class);
    target.mShopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'mShopAddress'", TextView.class);
    target.mShopIntroduce = Utils.findRequiredViewAsType(source, R.id.shop_introduce, "field 'mShopIntroduce'", TextView.class);
    view = Utils.findRequiredView(source, R.id.subscribe_service, "method 'subscribeService'");
    subscribeServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.subscribeService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoursStewardActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of running the clean-up
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBusinessPhone = null;
    target.mServicePhone = null;
    target.mShopName = null;
    target.mShopAddress = null;
    target.mShopIntroduce = null;

    // The anonymous listeners hold the activity through target, so removing them stops the views
    // from keeping it after unbinding.
    businessPhoneView.setOnClickListener(null);
    businessPhoneView = null;
    servicePhoneView.setOnClickListener(null);
    servicePhoneView = null;
    subscribeServiceView.setOnClickListener(null);
    subscribeServiceView = null;
  }
}
