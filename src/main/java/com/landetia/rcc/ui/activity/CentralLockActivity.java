/*
 * Shows the central-lock switch and turns each flip into a text-message command that SmsManager
 * sends to the vehicle device's SIM number. settingView reads the SIM number and device password
 * from a per-user SharedPreferences file and sets the switch and picture from
 * CentralActivity.lock; addListener then hooks the back button and the switch. OnChanged checks
 * every flip: the demo user and a missing SIM number are refused, locking asks for confirmation,
 * and unlocking asks for the device password. A send that does not throw updates the picture and
 * warning text and writes ctl_lock to the same file, while a failure or a cancel puts the switch
 * back.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.ui.view.OnChangedListener;
import com.landetia.rcc.ui.view.SlipButton;

/** 中控锁界面逻辑代码 */
public class CentralLockActivity extends BaseActivity implements View.OnClickListener,OnChangedListener{
	private TextView tvBackBtn; // 返回
	private SlipButton sbModeChg; // 中控锁开关
	private TextView tvCentralWarn ;
	private ImageView ivCentral ;
	private Dialog dialog; // 开关锁弹窗提示框
	private EditText etConfirmPwd; // 设备密码验证编辑框
	/**
	 * Empty when no SIM number was saved; OnChanged treats empty as missing and sends nothing.
	 */
	private String deSim ; // 获取车载设备sim号码SharedPreferences
	private String dePwd ; // 获取车载设备密码SharedPreferences
	private String enterPwd ; // 在弹窗中输入的设备密码
	/**
	 * Opened in settingView under the login name plus "central_state", so each account keeps its
	 * own SIM number, password and ctl_lock flag; the dialog handlers write to it later, so
	 * settingView must run before any flip.
	 */
	private SharedPreferences sharedPreferences; // 获取和保存中控状态参数
	/**
	 * 初始化ui控件.
	 */
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvCentralWarn = (TextView) findViewById(R.id.central_warn);
		ivCentral = (ImageView) findViewById(R.id.centralpic);
		sbModeChg = (SlipButton) findViewById(R.id.central_btn);
		
		sharedPreferences = getSharedPreferences(LoginActivity.loginUserName + "central_state", MODE_PRIVATE);
		deSim = sharedPreferences.getString("sim_num", "");
		// Compared with the trimmed password typed in the unlock dialog and also placed inside the
		// unlock message; a fixed default is used when none is stored.
		dePwd = sharedPreferences.getString("dev_pwd","0000");
		// Only the value 1 shows the switch on with the locked picture; any other value shows it
		// off with the normal picture.
		if(CentralActivity.lock == 1){
			sbModeChg.setNowChoose(true);
			ivCentral.setImageResource(R.drawable.car_lock);
		}else{
			sbModeChg.setNowChoose(false);
			ivCentral.setImageResource(R.drawable.car_normal);
		}
	}

	/**
	 * 添加事件监听.
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		sbModeChg.SetOnChangedListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.central_lock);
		settingView();
		addListener();
	}

	/**
	 * 开关锁.
	 */
	@Override
	public void OnChanged(boolean CheckState) {
		// Runs after the switch has already moved, so every refused path sets it to the opposite
		// of CheckState to restore its previous position.
		if(LoginActivity.loginUserName.equals("demo")){
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.prompts_dialog);
			TextView content = (TextView)dialog.findViewById(R.id.tishi_content);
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
			// For example, CheckState true (the user tried to lock) sets the switch back to false.
			sbModeChg.setNowChoose(CheckState==true?false:true);
		}else if(deSim == null || deSim.length() == 0){
			Toast.makeText(this,"车载设备SIM号码不能为空", Toast.LENGTH_SHORT).show();
			sbModeChg.setNowChoose(CheckState==true?false:true);
		}else{
			// Locking needs only a yes/no confirmation; unlocking below also requires the device
			// password.
			if (CheckState) {// 发送落锁指令
				dialog = new Dialog(this);//落锁确认提示框
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.prompts_dialog);
				TextView content = (TextView)dialog.findViewById(R.id.tishi_content);
				TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
				TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
				content.setText("确定向车载设备发送落锁指令？");
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							/** 发送落锁短信指令 */
							SmsManager smsManager = SmsManager.getDefault();
			          	    // An empty-Intent broadcast is passed as the sent-status callback, and
			          	    // the message body is the fixed lock command text.
			          	    PendingIntent mPI = PendingIntent.getBroadcast(CentralLockActivity.this, 0, new Intent(), 0);
			          	    smsManager.sendTextMessage(deSim, null, "#301##", mPI, null);
				            tvCentralWarn.setText("您的爱车中控锁处于打开状态，请点击开关确认关闭车辆中控锁。");
				            ivCentral.setImageResource(R.drawable.car_lock);
				            /** 中控状态改变时，对应SharedPreferences数据保存 */
				            SharedPreferences.Editor editor = sharedPreferences.edit();
				            editor.putBoolean("ctl_lock", true);
				            editor.commit();
			            }catch (Exception e) {
			            	Log.i("msgFail", "指令发送失败");
			            	sbModeChg.setNowChoose(false);
			            	Toast.makeText(CentralLockActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
						dialog.dismiss();
					}
				});
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("RCC_DEBUG", "cancel button");
						dialog.dismiss();
						// Cancelling leaves the switch off, which undoes the flip that opened this
						// dialog.
						sbModeChg.setNowChoose(false);
					}
				});
			}else{
				dialog = new Dialog(this);//输入密码开锁
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.central_enter_password);
				etConfirmPwd=(EditText) dialog.findViewById(R.id.etpwd);
				TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
				TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
				/** 确认开锁 */
				confirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						enterPwd = etConfirmPwd.getText().toString().trim();
						// On a mismatch the dialog stays open with a toast so the user can retry,
						// and nothing is sent.
						if (enterPwd.equals(dePwd)) {
							try {
								SmsManager smsManager = SmsManager.getDefault();
								PendingIntent mPI = PendingIntent.getBroadcast(CentralLockActivity.this, 0, new Intent(), 0);
								// The message is a fixed unlock prefix, then the stored password,
								// then a fixed suffix.
								smsManager.sendTextMessage(deSim, null, "#302#"+dePwd+"##", mPI, null);
				            	Log.i("rcc_central","发送开锁短信");
				            	tvCentralWarn.setText("您的爱车中控锁处于关闭状态，请点击开关确认打开车辆中控锁。");
				            	ivCentral.setImageResource(R.drawable.car_normal);
				            	 SharedPreferences.Editor editor = sharedPreferences.edit();
						         editor.putBoolean("ctl_lock", false);
						         editor.commit();
			            	} catch (Exception e) {
			            		Log.i("msgFail", "指令发送失败");
			            		// A failed send puts the switch back on, which matches the
			            		// still-locked state.
			            		sbModeChg.setNowChoose(true);
								Toast.makeText(CentralLockActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
								e.printStackTrace();
							}
			            	dialog.dismiss();
						}else {
							Toast.makeText(CentralLockActivity.this, "设备密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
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
			final boolean restoreState = !CheckState;
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					sbModeChg.setNowChoose(restoreState);
				}
			});
			// Shows whichever dialog the lock or unlock branch just built; its buttons dismiss it
			// through the shared dialog field.
			dialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.backBtn:// 返回首页
				start(HomeActivity.class);
			break;
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		// Opens the target screen, finishes this one so it leaves the back stack, then applies the
		// slide animation.
		Intent intent = new Intent(this, c);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按下的如果是BACK，同时没有重复
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The hardware back key behaves like the on-screen back button, and repeats from a
			// held key are ignored.
			start(HomeActivity.class);
		}
		return false;
	}

	
}
