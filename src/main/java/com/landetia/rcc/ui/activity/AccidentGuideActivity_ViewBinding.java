/*
 * Looks up the ll_content LinearLayout that the guide pages fill, failing if it is missing or of
 * another type, and nulls it again on unbind.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class AccidentGuideActivity_ViewBinding implements Unbinder {
  private AccidentGuideActivity target;

  @UiThread
  public AccidentGuideActivity_ViewBinding(AccidentGuideActivity target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentGuideActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
