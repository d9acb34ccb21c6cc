/*
 * Wires the login screen's views into a LoginActivity and sends their events to its methods, then
 * undoes that in unbind. The constructor looks up each required view by id and stores it in the
 * activity's fields. It also keeps a private reference to every view that gets a listener, so
 * unbind can detach those listeners later. The three check boxes report their new checked state
 * through a checked-change listener, while five other views route taps through
 * DebouncingOnClickListener. unbind may run only once; a second call throws.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; that null is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Only views that receive a listener are kept here; username, password and layoutTop are stored
   * solely in the activity.
   */
  private View autoLoginView;
  private View rememberPwdView;
  private View agreeTermsView;
  private View loginBtnView;
  private View visitorView;
  private View userTermsView;
  private View userPrivacyView;
  private View forgetPwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mInputUsername = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mInputUsername'", EditText.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mInputPassword'", EditText.class);
    // One lookup serves both the field and the listener, which is why the description names a
    // field and a method.
    view = Utils.findRequiredView(source, R.id.auto_login, "field 'mAutoLogin' and method 'setAutoLogin'");
    target.mAutoLogin = Utils.castView(view, R.id.auto_login, "field 'mAutoLogin'", CheckBox.class);
    autoLoginView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; the listener fires on any change to that state, including a
        // setChecked call made from code.
        target.setAutoLogin(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_pwd, "field 'mRememberPwd' and method 'setRememberPwd'");
    target.mRememberPwd = Utils.castView(view, R.id.remember_pwd, "field 'mRememberPwd'", CheckBox.class);
    rememberPwdView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setRememberPwd(p1);
      }
    });
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'mAgreeTerms' and method 'setAgreeTerms'");
    target.mAgreeTerms = Utils.castView(view, R.id.check_box, "field 'mAgreeTerms'", CheckBox.class);
    agreeTermsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.setAgreeTerms(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'clickLogin'");
    loginBtnView = view;
    // The debouncing listener swallows a rapid second tap, so one burst of taps leads to a single
    // clickLogin call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor, "method 'clickVisitor'");
    visitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVisitor();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_terms, "method 'clickUserTerms'");
    userTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy, "method 'clickUserPrivacy'");
    userPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'clickForgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickForgetPwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after this.target
    // is nulled.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is nulled before anything else, so a second unbind fails at the check above.
    this.target = null;

    // Only fields that the constructor assigned are cleared here; the activity must not touch them
    // after unbind.
    target.mInputUsername = null;
    target.mInputPassword = null;
    target.mAutoLogin = null;
    target.mRememberPwd = null;
    target.layoutTop = null;
    target.mAgreeTerms = null;

    ((CompoundButton) autoLoginView).setOnCheckedChangeListener(null);
    autoLoginView = null;
    ((CompoundButton) rememberPwdView).setOnCheckedChangeListener(null);
    rememberPwdView = null;
    ((CompoundButton) agreeTermsView).setOnCheckedChangeListener(null);
    agreeTermsView = null;
    // The casts and the listener types match what the constructor installed, so each view drops
    // the listener that refers to the activity.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    visitorView.setOnClickListener(null);
    visitorView = null;
    userTermsView.setOnClickListener(null);
    userTermsView = null;
    userPrivacyView.setOnClickListener(null);
    userPrivacyView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
