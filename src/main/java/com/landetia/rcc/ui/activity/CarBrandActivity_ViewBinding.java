/*
 * Assigns CarBrandActivity's brand list, side bar and letter view from a source view by id,
 * failing with the field's name if an id is missing or has the wrong type. unbind nulls the three
 * fields.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;
import com.landetia.rcc.widget.myview.SideBar;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CarBrandActivity_ViewBinding implements Unbinder {
  private CarBrandActivity target;

  @UiThread
  public CarBrandActivity_ViewBinding(CarBrandActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.brand_list, "field 'mListView'", StickyListHeadersListView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", SideBar.class);
    target.mLetter = Utils.findRequiredViewAsType(source, R.id.letter, "field 'mLetter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarBrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.mListView = null;
    target.mSideBar = null;
    target.mLetter = null;
  }
}
