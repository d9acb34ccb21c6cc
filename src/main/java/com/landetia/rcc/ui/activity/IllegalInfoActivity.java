/*
 * Shows the records that IllegalActivity stored in its static msgs, under the plate number read
 * from the same per-user preferences file. It sends no request itself, so its listener callbacks
 * do nothing. A null or empty list leaves the ListView empty and makes the notice text visible.
 * The back button and the Back key both return to IllegalActivity, which refills its form from
 * preferences.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.IllegalAdapter;
import com.landetia.rcc.pojo.Rules;

import java.util.ArrayList;
import java.util.Map;

public class IllegalInfoActivity extends InterceptKeyBackActivity implements
		OnClickListener, IApiListener {
	private TextView tvBackBtn;
	/**
	 * 车牌号
	 */
	private TextView tvCarNum;
	/**
	 * 无消息提示语
	 */
	private TextView tvNotifyMsg;
	/**
	 * 信息列表
	 */
	private ListView lvInfoList;
	private ArrayList<Rules> illegalmsgs;
	private SharedPreferences sharedPreferences;
	private String userId;
	private static final String CITY = "city_belong";
	private IllegalAdapter adapter;
	private String carNum;

	/**
	 * 初始化view
	 */
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvCarNum = (TextView) findViewById(R.id.tvCarId);
		tvNotifyMsg = (TextView) findViewById(R.id.tvNoMsg);
		lvInfoList = (ListView) findViewById(R.id.lvIllegalMsg);
		sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
		userId = sharedPreferences.getString("user_name", "");
		sharedPreferences = getSharedPreferences(userId
				+ IllegalInfoActivity.CITY, MODE_PRIVATE);
		// Shows the plate last saved by IllegalActivity.search(), which is the plate sent with the
		// request that filled msgs.
		carNum = sharedPreferences.getString("license", "");
		tvCarNum.setText(carNum);
		illegalmsgs = IllegalActivity.msgs;
		// msgs stays null until an IllegalActivity request succeeds. Substituting an empty list
		// keeps the adapter and the size() check below from receiving null.
		if (illegalmsgs == null) {
			illegalmsgs = new ArrayList<Rules>();
		}
		adapter = new IllegalAdapter(this, illegalmsgs);
		lvInfoList.setAdapter(adapter);
		if (illegalmsgs.size() > 0) {
			tvNotifyMsg.setVisibility(View.GONE);

		} else {
			tvNotifyMsg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 为各个视图元件添加监听器
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegalmsg);
		settingView();
		addListener();
	}

	@Override
	public void onSuccess(Map tags, Object response) {

	}

	@Override
	public void onFail(Map tags, ApiException exception) {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.backBtn:
			start(IllegalActivity.class);
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> mclass) {
		Intent intent = new Intent(IllegalInfoActivity.this, mclass);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_in);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back event (repeat count 0) navigates back, and false is returned for
		// every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			start(IllegalActivity.class);
		}
		return false;
	}

}
