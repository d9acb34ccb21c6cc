/*
 * Validates a password change against the locally saved password, sends it to the server, and on
 * success saves the new password locally. The new value waits in pendingPwd between the request
 * and onSuccess. Any validation failure reports a localized message and sends nothing.
 */
package com.landetia.rcc.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;

import java.util.Map;

public class ChangePasswordPresenter extends ApiManagerHolder implements HttpCallback, ChangePasswordContract {

    private ChangePasswordView view;

    private Context context;

    private SharedPreferences preferences;

    /**
     * Set just before the request; null until a request first passes validation.
     */
    private String pendingPwd;

    public ChangePasswordPresenter(Context context, ChangePasswordView view) {
        this.context = context;
        this.view = view;
        preferences = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    @Override
    public void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        String realPwd = preferences.getString("user_pwd", "");

        // Checks run in this order and stop at the first failure, so an empty old password is
        // reported before a wrong one.
        if (TextUtils.isEmpty(oldPwd)) {
            view.onError(context.getString(R.string.old_password_empty));
            return;
        }

        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            view.onError(context.getString(R.string.new_password_empty));
            return;
        }

        if(!realPwd.equals(oldPwd)) {
            view.onError(context.getString(R.string.old_password_error));
            return;
        }

        if(!newPwd.equals(confirmPwd)) {
            view.onError(context.getString(R.string.new_password_not_equals));
            return;
        }

        pendingPwd = newPwd;
        apiManager.changePassword(oldPwd, newPwd, null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        BaseResponse baseResponse = (BaseResponse) response;
        // Saved only after the server accepts the change, so a failed request leaves the stored
        // password as it was.
        if (pendingPwd != null) {
            preferences.edit().putString("user_pwd", pendingPwd).apply();
        }
        view.onPasswordChanged(baseResponse.getMsg());
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
