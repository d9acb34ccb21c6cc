/*
 * Shows the splash picture, then opens LoginActivity and closes itself. On first use, with
 * first_use_app unset or true, a dialog that cannot be dismissed must be answered: agreeing stores
 * the flag, starts the third-party SDKs and opens login, while refusing closes the screen. Later
 * starts skip the dialog and open login after SPLASH_DELAY.
 */
package com.landetia.rcc.ui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.app.CarGuardApp;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.SplashPresenter;
import com.landetia.rcc.ui.views.MainView;
import com.squareup.picasso.Picasso;

/**
 * 启动页：显示经销商启动图（splash_url），首次使用先同意用户协议与隐私政策，再进入登录页
 */
@ClassMeta(layout = R.layout.activity_splash, title = R.string.app_name)
public class SplashActivity extends BaseActivity<MainView, SplashPresenter> implements MainView {
    /**
     * 2000 ms, a two-second pause on later starts.
     */
    private static final long SPLASH_DELAY = 2000;

    @BindView(R.id.splash)
    ImageView mSplash;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected void initView() {
        String splashUrl = loginPrefs.getString("splash_url", "");
        if (!TextUtils.isEmpty(splashUrl)) {
            // The saved image replaces the placeholder once it loads; with no saved URL nothing is
            // loaded.
            Picasso.with(this).load(splashUrl).placeholder(R.drawable.splash_default).into(mSplash);
        }
    }

    @Override
    protected void initData() {
        if (loginPrefs.getBoolean("first_use_app", true)) {
            showPrivacyDialog();
        } else {
            new Handler().postDelayed(this::openLogin, SPLASH_DELAY);
        }
    }

    private void showPrivacyDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, this::onAgree)
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> finish())
                .show();
    }

    private void onAgree(DialogInterface dialog, int which) {
        loginPrefs.edit().putBoolean("first_use_app", false).apply();
        // The SDKs are started only after consent.
        CarGuardApp.getInstance().initThirdPartySdks();
        openLogin();
    }

    private void openLogin() {
        // The delayed callback can fire after the user has left; skipping it then keeps login from
        // opening over a closing screen.
        if (isFinishing()) {
            return;
        }
        openActivity(LoginActivity.class);
        finish();
    }
}
