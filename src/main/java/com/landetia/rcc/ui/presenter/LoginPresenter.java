/*
 * Drives login for a dialog view in two requests: mobile info is sent first, and its success
 * triggers the actual login with either the user's credentials or the visitor account.
 * Construction at once requests the about info, whose terms URL is stored in the "login_state"
 * preferences. onSuccess routes each response by its http_key and reads back fields that login
 * set, so login must run before those responses arrive. On login success the name and password are
 * saved and the view is told; any failure goes to view.onError.
 */
package com.landetia.rcc.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.ui.activity.LoginActivity;
import com.landetia.rcc.util.DeviceUtils;
import com.landetia.rcc.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends ApiManagerHolder implements HttpCallback, DialogContract {
    private static final String TAG = "ar";
    private Context context;
    private DialogContract.DialogView view;
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Set by login and reused in onSuccess for the login request.
     */
    private String mobileId;
    /**
     * Read in onSuccess to choose between the visitor account and the entered credentials.
     */
    private boolean isVisitor;

    public LoginPresenter(Context context, DialogView view) {
        this.context = context;
        this.view = view;
        prefs = this.context.getSharedPreferences("login_state", Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<>();
        params.put("http_key", "get_about");
        apiManager.getAboutInfo(params, this);
    }

    @Override
    public void login(String username, String password, boolean isVisitor) {
        this.isVisitor = isVisitor;

        mobileId = DeviceUtils.getMobileId(context);
        // A device without a mobile id cannot log in, and the error is shown before anything is
        // stored.
        if (TextUtils.isEmpty(mobileId)) {
            view.onError(context.getString(R.string.mobile_not_support));
            return;
        } else {
            // mobile_id and is_visitor are stored before the credential checks, so they are saved
            // even when a check then fails.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("mobile_id", mobileId);
            editor.putBoolean("is_visitor", isVisitor);
            editor.apply();
        }

        // Visitors skip these checks, and the username and password fields keep their earlier
        // values.
        if (!this.isVisitor) {
            if (TextUtils.isEmpty(username)) {
                view.onUsernameEmpty();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                view.onPasswordEmpty();
                return;
            }

            this.username = username;
            this.password = password;
        }

        Logger.debug(TAG, "username = " + username + "...mobileId = " + mobileId);

        String resolution = DeviceUtils.getResolution(context);
        String appVersion = DeviceUtils.getAppVersion(context);
        Map<String, String> params = new HashMap<>();
        params.put("http_key", "mobile_info");
        apiManager.sendMobileInfo(resolution, appVersion, mobileId, params, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        String key = (String) params.get("http_key");
        Logger.info(TAG, "onSuccess....key = " + key);
        SharedPreferences.Editor editor = prefs.edit();
        switch (key) {
            case "get_about":
                String termsUrl = ((AboutInfoRsp)o).getAboutInfo().getLawProtocolUrl();
                editor.putString("terms_url",termsUrl);
                editor.apply();
                break;
            case "mobile_info":
                // The user_login key sends the login response to the branch that saves the
                // credentials.
                Map<String, String> loginMaps = new HashMap<>();
                loginMaps.put("http_key", "user_login");

                // Visitor mode logs in with a shared demo account
                if (isVisitor) {
                    apiManager.login("10000000000", "<visitor_password>", mobileId, loginMaps, this);
                } else {
                    apiManager.login(username, password, mobileId, loginMaps, this);
                }
                break;
            case "user_login":
                // For a visitor these fields hold what an earlier login set, or null, and
                // putString with null removes the key.
                editor.putString("user_name", username);
                LoginActivity.loginUserName = username;
                editor.putString("user_pwd", password);
                editor.apply();

                view.onLoginSuccess();
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        view.onError(errorMsg);
    }
}
