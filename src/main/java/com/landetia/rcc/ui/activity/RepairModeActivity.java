/*
 * Lets the user turn the vehicle unit's repair mode on or off by text message, and keeps the
 * switch in step with a stored expiry time. On creation the switch takes the stored "elec_btn"
 * flag, and the device's SIM number is requested; that number arrives later in onSuccess. Each
 * switch change asks for confirmation first. Confirming sends the SMS and stores the flag and end
 * time only if sending does not throw, while refusal, cancelling or failure puts the switch back.
 * While the activity is resumed, a timer re-reads the end time every 30 seconds and keeps the
 * switch on until that time has passed.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.DeviceInfo;
import com.landetia.rcc.ui.view.OnChangedListener;
import com.landetia.rcc.ui.view.SlipButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RepairModeActivity extends InterceptKeyBackActivity implements
		View.OnClickListener, OnChangedListener, IApiListener {
	private TextView tvBackBtn;
	private SlipButton sbModeChg;
	private LoginActivity userId;
	/**
	 * Last stored switch state as the string "true" or "false"; it is empty when nothing has been
	 * stored, which reads as off.
	 */
	private String NowChoose;
	/**
	 * Recreated in each onResume and cancelled in onPause, because a cancelled Timer cannot be
	 * scheduled again.
	 */
	private Timer timer;
	/**
	 * Created on the main thread, so runnables posted from the timer's background thread update
	 * the switch on the UI thread.
	 */
	private Handler handler = new Handler();
	private Dialog dialog;
	/**
	 * SIM number of the vehicle unit, set only by onSuccess; while it is null or empty, OnChanged
	 * refuses to send and resets the switch.
	 */
	private String deSim;

	/**
	 * 功能 ： 设置初始化View值
	 * 
	 */

	private void settingView() {
		// Preferences are kept per login name: for user "u1" the file is "u1repairMode", holding
		// "elec_btn" and "factoryModelEndDate".
		NowChoose = getSharedPreferences(LoginActivity.loginUserName + "repairMode",
				Context.MODE_PRIVATE).getString("elec_btn", "");
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		sbModeChg = (SlipButton) findViewById(R.id.repair_btn);

		Log.i("slipInt", "开关状态初始化" + NowChoose);

		// Only the exact string "true" turns the switch on; an empty or any other value leaves it
		// off.
		if ("true".equals(NowChoose)) {
			sbModeChg.setNowChoose(true);
		} else {
			sbModeChg.setNowChoose(false);
		}
	}

	/**
	 * 功能 ：设置监听器
	 * 
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		sbModeChg.SetOnChangedListener(this);
		// Asynchronous request whose result reaches onSuccess, where deSim is set; a switch change
		// made before then is refused for lack of a SIM number.
		apiManager.deviceInfo(null, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairmode);
		settingView();
		addListener();
	}

	/**
	 * 功能 ： 页面点击事件的处理
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.backBtn:
			start(HomeActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 功能 ： 监听开关事件
	 * 
	 */
	@SuppressLint("NewApi")
	@Override
	public void OnChanged(boolean CheckState) {
		// The "demo" account may not send commands: it only sees a notice, and the switch is
		// flipped back at once.
		if (LoginActivity.loginUserName.equals("demo")) {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
			TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
			content.setText("游客账户，无此操作权限！");
			cancel.setVisibility(View.GONE);
			confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// CheckState is the position the switch has just moved to, so !CheckState restores the
			// previous one.
			sbModeChg.setNowChoose(!CheckState);
		} else if (deSim == null || deSim.length() == 0) {
			Toast.makeText(this, "车载设备SIM号码不能为空", Toast.LENGTH_SHORT).show();
			sbModeChg.setNowChoose(!CheckState);
		} else {
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
			TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
			TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
			if (CheckState) {
				content.setText("确定向车载设备下发维修模式命令吗？");
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "cancel button");
						dialog.dismiss();
						SharedPreferences pref = getSharedPreferences(LoginActivity.loginUserName + "repairMode",
								Context.MODE_PRIVATE);
						// Repair mode ends 30 * 60 * 1000 = 1,800,000 ms (30 minutes) from now;
						// the timer started in onResume turns the switch off once this time
						// passes.
						long value = System.currentTimeMillis() + 30 * 60 * 1000;
						Log.i("info", "value===" + value);
						SharedPreferences.Editor editor = pref.edit();
						editor.putLong("factoryModelEndDate", value);
						Log.i("elec_btn", "设置为开");
						editor.putString("elec_btn", "true");
						try {

							SmsManager smsManager = SmsManager.getDefault();
							PendingIntent mPI = PendingIntent.getBroadcast(
									RepairModeActivity.this, 0, new Intent(), 0);
							// 分别是短信接收者号码，短信中心（传null代表默认）。短信内容，短信发送监听，短信接收监听
							smsManager.sendTextMessage(deSim, null,
									"#100#1#30##", mPI, null);
							// Committed only after sendTextMessage returns, so if sending throws,
							// both stored keys stay unchanged and the catch block resets the
							// switch.
							editor.commit(); // 提交修改

						} catch (Exception e) {
							Log.i("msgFail", "信息发送失败");
							sbModeChg.setNowChoose(false);
							Toast.makeText(RepairModeActivity.this, "信息发送失败", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "cancel button");
						dialog.dismiss();
						// Refusing the "on" command returns the switch to off.
						sbModeChg.setNowChoose(false);
					}
				});
				} else {
						content.setText("确定向车载设备下发取消维修模式命令吗？");
						confirm.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								SharedPreferences pref = getSharedPreferences(
										LoginActivity.loginUserName + "repairMode", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = pref.edit();
								// A zero end time makes curDate - endDate non-negative, so the
								// timer shows the switch as off on its next run.
								editor.putLong("factoryModelEndDate", 0);
								Log.i("elec_btn", "设置为关");
								editor.putString("elec_btn", "false");
								try {

									SmsManager smsManager = SmsManager
											.getDefault();
									PendingIntent mPI = PendingIntent
											.getBroadcast(
													RepairModeActivity.this,
													0, new Intent(), 0);
									// 分别是短信接收者号码，短信中心（传null代表默认）。短信内容，短信发送监听，短信接收监听
									smsManager.sendTextMessage(deSim, null,
											"#100#0##", mPI, null);
									editor.commit(); // 提交修改
								} catch (Exception e) {
									Log.i("msgFail", "信息发送失败");
									// Sending failed while turning repair mode off: the switch
									// goes back on, and the stored values stay as they were
									// because commit is skipped.
									sbModeChg.setNowChoose(true);
									Toast.makeText(RepairModeActivity.this, "信息发送失败", Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
							}
						});
						cancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Log.i("RCC_DEBUG", "cancel button");
								dialog.dismiss();
								sbModeChg.setNowChoose(true);
							}
						});
			}
			// dismiss() does not call this listener; only cancelling the dialog, for example with
			// the back key, does, and it restores the switch to its state before the change.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					sbModeChg.setNowChoose(!CheckState);
				}
			});
							dialog.show();
		}
						
						}
						
						
	

	/**
	 * 功能 ： 页面跳转
	 * 
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
		// Called right after startActivity and finish so that the right-in/right-out animations
		// replace the default transition.
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		// A null result leaves deSim unchanged.
		if (obj != null) {
			DeviceInfo deviceInfo = (DeviceInfo) obj;
			deSim = deviceInfo.getSimNum();
		}
	}

	@Override
	public void onFail(Map tags, ApiException cause) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back key event (repeat count 0) navigates home; the method returns
			// false in every case.
			start(HomeActivity.class);
		}
		return false;
	}

	@Override
	protected void onResume() {

		super.onResume();
		// A delay of 0 runs the check at once, overriding the state that settingView set from
		// "elec_btn", and then every 30000 ms.
		timer = new Timer();
		// 设置一个定时器
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				long endDate = getSharedPreferences(
						LoginActivity.loginUserName + "repairMode", Context.MODE_PRIVATE)
						.getLong("factoryModelEndDate", 0);
				Log.i("RCC_DEBUG", "定时器时间：" + endDate);
				long curDate = System.currentTimeMillis();
				// Example: with an end time set 1,800,000 ms after the confirm tap, a check 60,000
				// ms later gives -1,740,000, so the switch stays on; a stored 0 always gives a
				// non-negative result and shows off.
				long resultDate = curDate - endDate;
				if (resultDate >= 0) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							sbModeChg.setNowChoose(false);
						}
					});

				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							sbModeChg.setNowChoose(true);
						}
					});
				}
			}
		}, 0, 30000);

	}

	@Override
	protected void onPause() {
		// 销毁定时器
		timer.cancel();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 销毁定时器
		timer.cancel();
	}
}
