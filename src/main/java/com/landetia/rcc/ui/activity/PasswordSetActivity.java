/*
 * Takes the old password and the new one entered twice, and submits them through ContactPresenter,
 * which receives this activity as its view. A loading indicator is shown on submit. showToast
 * shows a message and hides the indicator. showError shows its message, sets the message dialog to
 * the logout text and, three seconds later, hides the indicator and opens LoginActivity.
 */
package com.landetia.rcc.ui.activity;

import android.os.Handler;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.ContactPresenter;
import com.landetia.rcc.ui.views.FeedbackView;

@ClassMeta(layout = R.layout.activity_password_set, title = R.string.password_set)
public class PasswordSetActivity extends BaseActivity implements FeedbackView {

    @BindView(R.id.old_password)
    EditText mOldPwd;
    @BindView(R.id.new_password)
    EditText mNewPwd;
    @BindView(R.id.password_again)
    EditText mPwdAgain;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {
        
    }

    protected ContactPresenter newPresenter() {
        return new ContactPresenter(this);
    }

    @OnClick(R.id.confirm_btn)
    public void onClickConfirm() {
        // Visitors get a notice, and nothing is submitted or shown as loading.
        if (isVisitor) {
            toast(getString(R.string.visitor_no_permission));
            return;
        }
        showLoading(getString(R.string.update_password_now));
        String oldPwd = mOldPwd.getText().toString().trim();
        String newPwd = mNewPwd.getText().toString().trim();
        // All three values are only trimmed; no comparison between them happens here.
        String pwdAgain = mPwdAgain.getText().toString().trim();
        ((ContactPresenter) presenter).submitContact(oldPwd, newPwd, pwdAgain);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showError(String msg) {
        toast(msg);
        messageDialog.setMessage(getString(R.string.logout_now));
        // log out and return to the login screen after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                openActivity(LoginActivity.class);
            }
        }, 3000);

    }

    @Override
    public void showToast(String msg) {
        // The message is shown first, then the loading indicator started in onClickConfirm is
        // hidden.
        super.showToast(msg);
        hideLoading();
    }
}
