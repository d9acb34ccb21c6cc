/*
 * 关于: shows the installed version and asks the server for the newest one (GetVersion through
 * AboutPresenter); a newer one is offered for download and install through UpdateDownloader.
 */
package com.landetia.rcc.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.AboutInfoRsp;
import com.landetia.rcc.bean.AppVersionRsp;
import com.landetia.rcc.ui.presenter2.AboutPresenter;
import com.landetia.rcc.ui.views.AboutView;
import com.landetia.rcc.update.UpdateDownloader;

@ClassMeta(layout = R.layout.activity_about_us, title = R.string.about)
public class AboutUsActivity extends BaseActivity<AboutView, AboutPresenter> implements AboutView {

    @BindView(R.id.app_version)
    TextView mAppVersion;
    @BindView(R.id.version_state)
    TextView mVersionState;

    /**
     * Installed version code, read once in initView and compared in showVersion; it stays 0 if the
     * package lookup fails, so then any server version above 0 counts as newer.
     */
    private int versionCode;

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected void initView() {
        try {
            // Flags 0 asks only for the basic package info, which already holds both the version
            // code and the version name used here.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            mAppVersion.setText(String.format(getString(R.string.current_version), info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails the label is still formatted, with an empty version name, and
            // versionCode keeps 0.
            mAppVersion.setText(String.format(getString(R.string.current_version), ""));
        }
    }

    @Override
    protected void initData() {
        // loads GetVersion
        presenter.loadAbout();
    }

    @Override
    public void showVersion(final AppVersionRsp.VersionBean version) {
        // Any of these means no update: no answer, a server code not above ours (server 12 against
        // installed 12 shows the latest-version text), or no download URL to fetch.
        if (version == null || version.getVersionCode() <= versionCode || TextUtils.isEmpty(version.getUrl())) {
            mVersionState.setText(R.string.latest_version);
            return;
        }
        String newVersion = String.format(getString(R.string.new_version), version.getVersionName());
        mVersionState.setText(newVersion);
        // A newer version with a URL is named in the label and offered in a dialog; confirming
        // downloads the file into the app's own external Downloads folder, while cancelling just
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(newVersion)
                .setMessage(version.getDesc())
                .setPositiveButton(R.string.update_now, (dialog, which) -> new UpdateDownloader().download(version.getUrl(),
                        getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath()))
                .setNegativeButton(R.string.default_cancel, null)
                .show();
    }

    /**
     * Required by AboutView; this screen shows nothing for the about info.
     */
    @Override
    public void showAboutInfo(AboutInfoRsp.AboutInfoBean bean) {
    }
}
