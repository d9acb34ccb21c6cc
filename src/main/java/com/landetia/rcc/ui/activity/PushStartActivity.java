/*
 * Handles a tapped push message. It reads the message title and type, then either shows the
 * notification at once or saves it for after login, and it always closes itself. Values come first
 * from intent extras and then from the data URI's query, so the URI wins when present.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.PushInitializer;

@ClassMeta(layout = R.layout.activity_push_start, title = R.string.app_name)
public class PushStartActivity extends BaseActivity {
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String title = "";
        int type = -1;
        Intent intent = getIntent();
        if(intent != null) {
            title = getIntent().getStringExtra("title");
            if (getIntent().getStringExtra("type") != null) {
                // type arrives as text and stays -1 when absent. Integer.parseInt throws
                // NumberFormatException for anything that is not a decimal integer.
                type = Integer.parseInt(getIntent().getStringExtra("type"));
            }
            Uri data = getIntent().getData();
            if (data != null) {
                // When a data URI exists, its title replaces the extra even if the query has no
                // title, which leaves title null.
                title = data.getQueryParameter("title");
                if (data.getQueryParameter("type") != null) {
                    type = Integer.parseInt(data.getQueryParameter("type"));
                }
            }
        }
        Logger.log("push","push start title: " + title + "...type: " + type);
        // Before the SDK is ready, the message is saved in login preferences with is_rec_push set,
        // and the login screen is opened.
        if(CarGuardApp.getInstance().getSdkReady()){
            PushInitializer.showPushNotification(this, title, type);
        } else {
            SharedPreferences.Editor editor = loginPrefs.edit();
            editor.putString("push_msg_title", title);
            editor.putInt("push_msg_type", type);
            editor.putBoolean("is_rec_push", true);
            editor.apply();
            openActivity(LoginActivity.class);
        }
        finish();
    }
}
