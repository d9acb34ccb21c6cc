package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.version.AppVersion;
import com.landetia.version.VersionUtil;

/**
 *关于应用程序
 *@ClassName:AboutActivity
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvBackBtn, tvVersion, tvReleaseTime, tvCpyInfo;
	public AppVersion appInfo;

	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvVersion = (TextView) findViewById(R.id.appVersion);
		tvReleaseTime = (TextView) findViewById(R.id.releaseDate);
		tvCpyInfo = (TextView) findViewById(R.id.cpyInfo);
		tvCpyInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
		// The version name comes from VersionUtil and is shown with a "V" prefix.
		appInfo = VersionUtil.getAppVersion(this);
		tvVersion.setText("软件版本：V" + appInfo.getVersionName());
		
	    // The release date is a fixed string and is not read from the version info.
	    tvReleaseTime.setText("发布日期：2014-03-22");
	    
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		setContentView(R.layout.about);
		settingView();
		addListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
		// Runs after finish so the slide animation replaces the default transition when leaving.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repCnt = event.getRepeatCount();
		// Checking for a repeat count of 0 acts only on the first press, so holding back does not
		// start HomeActivity again on each repeat. Returning false reports the event as not
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && repCnt == 0) {
			start(HomeActivity.class);
		}
		return false;
	}
}
