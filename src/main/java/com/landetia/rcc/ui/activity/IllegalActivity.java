/*
 * Collects a vehicle's plate, frame and engine numbers and sends them, with the stored city,
 * through apiManager.illegalInfo. The values are restored from and saved to a preferences file
 * kept per user, so the form reopens with the last input. On success the response list is parked
 * in the static msgs and IllegalInfoActivity is started to show it. Failures and empty fields get
 * a one-button prompt dialog. The title back button and the Back key lead to HomeActivity, and the
 * city label leads to CitiesActivity; each of these paths finishes this screen.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.Rules;
import com.landetia.rcc.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public class IllegalActivity extends InterceptKeyBackActivity implements
		OnClickListener, IApiListener {
	private TextView tvBackBtn;
	/**
	 * 切换按钮。点击进入城市选择页面
	 */
	private TextView tvCities;
	/**
	 * 车辆信息
	 */
	private EditText etCarNum, etBodyNum, etMotorNum;
	/**
	 * 查询按钮
	 */
	private Button btSearch;
	private String provinces;
	private String city;
	private String license;
	private String carBody;
	private String motor;
	/**
	 * First points at the login_state file, then settingView switches it to the per-user file,
	 * which search() later writes to.
	 */
	private SharedPreferences sharedPreferences;
	private String userId;
	private static final String CITY = "city_belong";
	private Dialog loadingDialog;
	private Dialog dialog;
	/**
	 * Passes the result to IllegalInfoActivity through this static field rather than through the
	 * intent. It holds the last successful response until the next success overwrites it.
	 */
	public static ArrayList<Rules> msgs;

	/**
	 * 初始化view
	 */
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvCities = (TextView) findViewById(R.id.tvCity);
		etCarNum = (EditText) findViewById(R.id.edcarnum);
		etBodyNum = (EditText) findViewById(R.id.edbodynum);
		etMotorNum = (EditText) findViewById(R.id.edmotornum);
		btSearch = (Button) findViewById(R.id.btsearch);
		sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
		userId = sharedPreferences.getString("user_name", "");
		// The file name is the user name followed by CITY; for example, user "abc" uses
		// "abccity_belong", so each login keeps its own saved form.
		sharedPreferences = getSharedPreferences(userId + IllegalActivity.CITY,
				MODE_PRIVATE);
		// The province default is a prompt text shown in the label. The city default of "" is what
		// search() treats as no city chosen.
		provinces = sharedPreferences.getString("provinces", "请选择车辆归属地");
		city = sharedPreferences.getString("citys", "");
		license = sharedPreferences.getString("license", "");
		carBody = sharedPreferences.getString("carBody", "");
		motor = sharedPreferences.getString("motor", "");
		tvCities.setText("  " + provinces + "  " + city);

		if (license != null) {
			etCarNum.setText(license);
		}
		if (carBody != null) {
			etBodyNum.setText(carBody);
		}
		if (motor != null) {
			etMotorNum.setText(motor);
		}
	}

	/**
	 * 为各个视图元件添加监听器
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		tvCities.setOnClickListener(this);
		btSearch.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegalsearch);
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		case R.id.tvCity:
			Intent intent = new Intent(IllegalActivity.this,
					CitiesActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.btsearch:
			search();
			break;
		default:
			break;
		}

	}

	/**
	 * Reads and trims the three fields and saves them before any validation, so even partial input
	 * is remembered for the next visit. Checks run in the order plate, frame, engine, city. The
	 * first missing value gets a prompt, and the first missing field also gets the focus. Only
	 * when all four are present is the loading dialog shown and the request sent.
	 */
	private void search() {
		license = etCarNum.getText().toString().trim();
		carBody = etBodyNum.getText().toString().trim();
		motor = etMotorNum.getText().toString().trim();

		Editor edit = sharedPreferences.edit();
		edit.putString("license", license);
		edit.putString("carBody", carBody);
		edit.putString("motor", motor);
		edit.commit();

		if (!"".equals(license)) {
			if (!"".equals(carBody)) {
				if (!"".equals(motor)) {
					if ("".equals(city)) {
						getResetDialog("请选择车辆归属地！").show();
					} else {
						loadingDialog = (new LoadingDialog())
								.createLoadingDialog(IllegalActivity.this, "");
						// Cancelable, so the Back key can dismiss the spinner while the request is
						// running.
						loadingDialog.setCancelable(true);
						loadingDialog.show();
						// Arguments go in the order city, plate, engine, frame, which differs from
						// the on-screen field order.
						apiManager.illegalInfo(city, license, motor, carBody,
								null, this);
					}
				} else {
					etMotorNum.requestFocus();
					getResetDialog("发动机号不能为空，请重新输入！").show();
				}
			} else {
				etBodyNum.requestFocus();
				getResetDialog("车架号不能为空，请重新输入！").show();
			}
		} else {
			etCarNum.requestFocus();
			getResetDialog("车牌号码不能为空，请重新输入！").show();
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> mclass) {
		Intent intent = new Intent(IllegalActivity.this, mclass);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(Map tags, Object response) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// A null response dismisses the spinner but leaves the user on this screen with no
		// message.
		if (response != null) {
			msgs = (ArrayList<Rules>) response;
			Intent intent = new Intent(IllegalActivity.this,
					IllegalInfoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.left_in);
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// The exception is not inspected, so bad input and network errors get the same prompt.
		getResetDialog("输入信息有误或网络异常！").show();
	}

	/**
	 * Each call builds a new untitled prompt dialog with only a confirm button and stores it in
	 * dialog. The confirm listener reads that field when clicked, so it dismisses the most
	 * recently built dialog.
	 */
	private Dialog getResetDialog(String msg) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);

		TextView tv1 = (TextView) dialog.findViewById(R.id.tishi_content);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
		tv1.setText(msg);
		cancel.setVisibility(View.GONE);
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first Back event (repeat count 0) navigates home, and held-down repeats are
		// ignored. False is returned for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			start(HomeActivity.class);
		}
		return false;
	}

}
