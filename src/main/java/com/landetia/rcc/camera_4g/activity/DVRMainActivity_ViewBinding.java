/*
 * Connects DVRMainActivity to its layout. The constructor finds the pager, tab bar, main content
 * and settings panel by id, checks each against its expected type and stores them in the
 * activity's fields. unbind nulls those fields and the target, so a second unbind throws.
 */
package com.landetia.rcc.camera_4g.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.camera_4g.view.DVRSettingView;
import com.landetia.rcc.camera_4g.view.DVRViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class DVRMainActivity_ViewBinding implements Unbinder {
  private DVRMainActivity target;

  @UiThread
  public DVRMainActivity_ViewBinding(DVRMainActivity target, View source) {
    this.target = target;

    // These ids and types must match the @BindView fields in DVRMainActivity; changing one there
    // needs the same change here.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", DVRViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.dvrMain = Utils.findRequiredViewAsType(source, R.id.dvr_main, "field 'dvrMain'", LinearLayout.class);
    target.dvrSetting = Utils.findRequiredViewAsType(source, R.id.dvr_setting, "field 'dvrSetting'", DVRSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DVRMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.dvrMain = null;
    target.dvrSetting = null;
  }
}
