/*
 * Shows the service terms in a scrollable text view. Both the on-screen back button and the
 * hardware back key call start, which opens HomeActivity and finishes this screen. The
 * IApiListener callbacks are empty.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;

import java.util.Map;

public class ServiceActivity extends BaseActivity implements View.OnClickListener, IApiListener {

	private TextView tvBackBtn;
	private TextView tvServiceText;

	private void settingView() {
		tvBackBtn = (TextView) this.findViewById(R.id.backBtn);
		tvServiceText = (TextView) this.findViewById(R.id.view1);
		// ScrollingMovementMethod lets the TextView scroll its own long text without an enclosing
		// ScrollView.
		tvServiceText.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceterms);
		settingView();
		addListener();
	}

	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.backBtn:
			this.start(HomeActivity.class);
			break;
		}

	}

	@SuppressLint("NewApi")
	private void start(Class<?> class1) {
		Intent intent = new Intent(this, class1);
		this.startActivity(intent);
		ServiceActivity.this.finish();
		this.overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count ignores the auto-repeat events sent while back is held; false is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.start(HomeActivity.class);
		}
		return false;
	}

	@Override
	public void onFail(Map tags, ApiException exception) {

	}

	@Override
	public void onSuccess(Map tags, Object response) {

	}
}
