/*
 * Shows whether the vehicle's ECU is armed and lets a signed-in user arm it by sending a fixed SMS
 * command to the SIM number saved for that user. settingView picks the status text from
 * CentralActivity.lock and loads that number from per-user preferences. onClick sends the back
 * label to HomeActivity and the button to ecuSetOn. ecuSetOn asks for confirmation in a dialog,
 * refuses the demo account, and on confirm sends the SMS through SmsManager.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;

public class ECUActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvBackBtn;
	private TextView tvEcuWarn;
	private Button btSendCmd;
	
	private SharedPreferences sharedPreferences;
	/**
	 * SIM number of the vehicle device, read once in settingView; a number saved later is not seen
	 * until this screen is created again.
	 */
	private String deSim;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecu_lock);
		
		settingView();
		addListener();
		
	}

	/**
	 * Opens the target screen and closes this one; overridePendingTransition comes right after
	 * startActivity and finish because Android applies it to the transition just requested.
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> activity) {
		Intent intent = new Intent(this, activity);
		startActivity(intent);
		finish();
		
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
	
	private void settingView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvEcuWarn = (TextView) findViewById(R.id.ecu_warn);
		btSendCmd = (Button) findViewById(R.id.shefang);
		// Only lock == 1 counts as armed; any other value, including 0, shows the text asking the
		// user to arm the ECU.
		if(CentralActivity.lock == 1){
			tvEcuWarn.setText("您的爱车ECU设防状态正常！");
		}else{
			tvEcuWarn.setText("您的爱车ECU设防状态异常，请设置以保证车辆安全！");
		}
		
		// The preference file name is the login name followed by central_state, e.g. user1 gives
		// user1central_state; String.valueOf turns a null name into the text null.
		sharedPreferences = getSharedPreferences(
				new StringBuilder(String.valueOf(LoginActivity.loginUserName)).append("central_state").toString(),
				MODE_PRIVATE);
		deSim = sharedPreferences.getString("sim_num", "");
	}
	
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		btSendCmd.setOnClickListener(this);
	}
	
	/**
	 * Only the first Back event goes home; repeats while the key is held (repeatCount above 0) do
	 * nothing, and every key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 判断按下的键与是否为回退键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		case R.id.shefang:
			ecuSetOn();
			break;
		}
	}
	
	private void ecuSetOn() {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);
		final TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);
		dialog.show();
		// The dialog is shown before its text is set; the demo account gets an information-only
		// version with the cancel button hidden.
		if (LoginActivity.loginUserName.equals("demo")) {
			content.setText("游客账户，无此操作权限！");
			cancel.setVisibility(View.GONE);
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} else {
			content.setText("确定向车载设备发送ECU设防指令？");
			confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Any exception thrown while sending, such as a SecurityException when SMS
					// permission is missing, lands in the catch, which logs, shows a toast and
					// leaves the status text unchanged.
					try {
						//获取短信管理器  
						android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();

						// The broadcast wraps an empty Intent, so nothing in this class receives
						// the sent result.
						PendingIntent mPI = PendingIntent.getBroadcast(ECUActivity.this, 0, new Intent(), 0); 
						smsManager.sendTextMessage(deSim, null, "#301##", mPI, null); 

						// The label switches to armed as soon as sendTextMessage returns, which
						// only means the message was handed to the system.
						tvEcuWarn.setText("您的爱车ECU设防状态正常！");
					} catch (Exception e) {
						Log.i("msgFail", "指令发送失败");
						Toast.makeText(ECUActivity.this, "指令发送失败！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
	}
	
}
