/*
 * Presents the settings menu as seven clickable rows. Five rows open other screens, one starts a
 * version check, and the last logs out. Logging out turns off the auto_login flag in the
 * "login_state" preferences and returns to LoginActivity. The start method here does not finish
 * this activity, so leaving an opened screen comes back to settings.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.version.VersionUpdate;

import java.util.Map;

public class SettingActivity extends InterceptKeyBackActivity implements View.OnClickListener, IApiListener {

	private RelativeLayout rltPwdsSet;
	private RelativeLayout rltFenceSet;
	private RelativeLayout rltMaintainSet;
	private RelativeLayout rltVersionUp;
	private RelativeLayout rltServiceTerms;
	private RelativeLayout rltAbout;
	private RelativeLayout rltExit;
	private SharedPreferences sharedPreferences;

	private void settingView() {
		// Rows are found by generic ids; onClick maps them in order: 2 password, 3 fence, 4 date
		// settings, 5 version update, 6 service terms, 7 about, 8 exit.
		rltPwdsSet = (RelativeLayout) this.findViewById(R.id.relativeLayout2);
		rltFenceSet = (RelativeLayout) this.findViewById(R.id.relativeLayout3);
		rltMaintainSet = (RelativeLayout) this.findViewById(R.id.relativeLayout4);
		rltVersionUp = (RelativeLayout) this.findViewById(R.id.relativeLayout5);
		rltServiceTerms = (RelativeLayout) this.findViewById(R.id.relativeLayout6);
		rltAbout = (RelativeLayout) this.findViewById(R.id.relativeLayout7);
		rltExit = (RelativeLayout) this.findViewById(R.id.relativeLayout8);
	}

	private void addListener() {
		rltPwdsSet.setOnClickListener(this);
		rltFenceSet.setOnClickListener(this);
		rltMaintainSet.setOnClickListener(this);
		rltVersionUp.setOnClickListener(this);
		rltServiceTerms.setOnClickListener(this);
		rltAbout.setOnClickListener(this);
		rltExit.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		settingView();
		addListener();
	}

	protected void onResume() {
		super.onResume();
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.relativeLayout2:
			this.start(PwdChgActivity.class);
			break;
		case R.id.relativeLayout3:
			this.start(FenceSetActivity.class);
			break;
		case R.id.relativeLayout4:
			this.start(DateSettingActivity.class);
			break;
		case R.id.relativeLayout5:
			// A new VersionUpdate is built on every tap and init is called on it; no screen is
			// started from this case.
			VersionUpdate versionUpdate = new VersionUpdate(this);
			versionUpdate.init();
			break;
		case R.id.relativeLayout6:
			this.start(ServiceActivity.class);
			break;
		case R.id.relativeLayout7:
			this.start(AboutActivity.class);
			break;
		case R.id.relativeLayout8:
			Intent intent = new Intent();
			// Only the auto_login flag is changed; other keys stored in "login_state" are kept.
			sharedPreferences = getSharedPreferences("login_state", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putBoolean("auto_login", false);
			// commit writes the change synchronously before the login screen is started.
			edit.commit();
			intent.setClass(this, LoginActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task has the
			// activities above it removed; finish also closes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> class1) {
		Intent intent = new Intent(this, class1);
		this.startActivity(intent);
	}

	public void onSuccess(Map tags, Object response) {

	}

	public void onFail(Map tags, ApiException exception) {

	}

}
