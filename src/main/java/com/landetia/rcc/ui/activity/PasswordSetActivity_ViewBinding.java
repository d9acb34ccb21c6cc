/*
 * Connects PasswordSetActivity to its layout. The constructor finds the three password EditTexts
 * and the confirm button in the source view, stores them on the activity, and sends confirm clicks
 * to onClickConfirm. unbind undoes this and may run only once; the button is kept here only so its
 * listener can be removed then.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View confirmButton;

  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.mOldPwd = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPwd'", EditText.class);
    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPwd'", EditText.class);
    target.mPwdAgain = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'mPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClickConfirm'");
    confirmButton = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwd = null;
    target.mNewPwd = null;
    target.mPwdAgain = null;

    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
