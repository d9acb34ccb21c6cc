/*
 * Lets the logged-in user change their password: three fields are checked in order, a confirmation
 * dialog is shown, and then the MD5-hex of the old and new passwords goes to apiManager.modifyPwd
 * with this activity as the listener. While the request runs a non-cancelable progress dialog is
 * shown. onSuccess or onFail updates its message and closes it three seconds later through the
 * shared Handler; on success the new password is saved to the login_setting preferences and
 * LoginActivity is opened. The demo account is refused before any check.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.digest.Md5;
import com.landetia.util.crypto.Hex;

import java.util.Map;

/**
 * 修改密码
 * 
 * 
 */
public class PwdChgActivity extends BaseActivity implements View.OnClickListener, IApiListener
{
	// 控件
	private TextView tvBackBtn;
	private TextView tvConfirmBtn;
	private TextView tvAccount;
	private EditText etOldPwd;
	private EditText etNewPwd;
	private EditText etConfirmPwd;

	// 进度条
	private ProgressDialog prgDialog;

	// 提示Dialog
	private Dialog dialog;

	// 填写的旧密码和确认的新密码
	private String oldPwdValue, secNewPwdValue;

	// Handler
	private Handler handler = new Handler();
	private LoginActivity userId;

	/**
	 * 初始化控件
	 */
	private void settingView()
	{
		
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		tvConfirmBtn = (TextView) findViewById(R.id.confirmBtn);
		tvAccount = (TextView) findViewById(R.id.tvName_ResetPwd);
		etOldPwd = (EditText) findViewById(R.id.etOldPwd_ResetPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd_ResetPwd);
		etConfirmPwd = (EditText) findViewById(R.id.etSecNewPwd_ResetPwd);
		// Shows the current account name, taken from the static LoginActivity.loginUserName.
		tvAccount.setText(LoginActivity.loginUserName);
	}

	/**
	 * 添加监听事件
	 */
	private void addListener()
	{
		tvBackBtn.setOnClickListener(this);
		tvConfirmBtn.setOnClickListener(this);
	}

	/**
	 * 生命周期管理
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwdsetting);
		settingView();
		addListener();

	}

	/**
	 * 实现监听事件
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		case R.id.confirmBtn:
			// The "demo" account gets a permission prompt and never reaches validation or the
			// request.
			if (LoginActivity.loginUserName.equals("demo")) {
				getResetDialog("游客账户，无此操作权限！").show();
			} else {
				// 判断输入规则
				boolean isOk = isEmpty();

				if (!isOk)
				{
					// 对话框，确定是否保存密码
					getOkDialog().show();
				}
			}
			break;
		}
	}

	/**
	 * 判断是否为空(当为空或者密码错误时，对话框提醒)
	 */
	private boolean isEmpty()
	{
		// Despite the name, this stays true whenever any check fails, and becomes false only when
		// all checks pass; for example old "a", new "b", confirm "b" returns false.
		boolean isEmpty = true;
		String newPwdValue = etNewPwd.getText().toString().trim();
		// Stored in fields because the confirm dialog's listener reads oldPwdValue and
		// secNewPwdValue later to build the request.
		oldPwdValue = etOldPwd.getText().toString().trim();
		secNewPwdValue = etConfirmPwd.getText().toString().trim();

		// 判断输入规则
		if (!"".equals(oldPwdValue))
		{
			if (!"".equals(newPwdValue))
			{
				// The checks run in order (old present, new present, new differs from old,
				// confirmation present, confirmation matches), and only the first failure shows a
				// prompt and takes focus.
				if (!oldPwdValue.equals(newPwdValue))
				{
					if (!"".equals(secNewPwdValue))
					{
						if (!secNewPwdValue.equals(newPwdValue))
						{
							getResetDialog("确认密码与新密码不一至，请重新输入！").show();
							etConfirmPwd.requestFocus();
						} else
						{
							isEmpty = false;
						}
					} else
					{
						getResetDialog("确认密码不能为空，请重新输入！").show();
						etConfirmPwd.requestFocus();
					}
				} else
				{
					getResetDialog("新密码与旧密码不能相同，请重新输入！").show();
					etNewPwd.requestFocus();
				}

			} else
			{
				getResetDialog("新密码不能为空，请重新输入！").show();
				etNewPwd.requestFocus();
			}
		} else
		{
			getResetDialog("旧密码不能为空，请重新输入！").show();
			etOldPwd.requestFocus();
		}

		return isEmpty;
	}

	/**
	 * 输入密码错误/为空的Dialog
	 */
	private Dialog getResetDialog(String msg)
	{
		// Overwrites the shared dialog field, and the confirm listener dismisses whatever that
		// field holds when clicked.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);

		TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);

		content.setText(msg);
		// An error prompt needs only one button, so cancel is hidden.
		cancel.setVisibility(View.GONE);
		// 点击确定
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}

		});

		return dialog;
	}

	/**
	 * 保存修改密码的Dialog
	 */
	private Dialog getOkDialog()
	{
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);

		TextView content = (TextView) dialog.findViewById(R.id.tishi_content);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirm_bt);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel_bt);

		content.setText("确定要修改密码吗？");

		//确认
		confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Log.i("RCC_DEBUG", "cancel button");
				dialog.dismiss();
				// Sends hex-encoded UTF-8 MD5 digests of the old password and of the confirmed new
				// one; the reply arrives in onSuccess or onFail.
				BaseActivity.apiManager.modifyPwd(Hex.encode(Md5.digest(oldPwdValue, "UTF-8")), Hex.encode(Md5.digest(secNewPwdValue, "UTF-8")), null, PwdChgActivity.this);
				dialog.dismiss();
				// The progress dialog is created after the request is sent; both callbacks then
				// use prgDialog.
				modifyPwd();
			}
		});
		//取消
		cancel.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Log.i("RCC_DEBUG", "cancel button");
				dialog.dismiss();

			}
		});
		return dialog;
	}

	
    /**
     * 修改密码时显示进度条
     */
	private void modifyPwd()
	{

		// 创建进度条
		prgDialog = new ProgressDialog(this);

		// 设置进度条风格，风格为圆形，旋转的
		prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// 设置ProgressDialog 标题
		prgDialog.setTitle("提示");

		// 设置ProgressDialog 提示信息
		prgDialog.setMessage("正在向服务器请求修改密码，请稍等...");

		// 设置ProgressDialog 标题图标
		prgDialog.setIcon(android.R.drawable.ic_dialog_info);

		// 设置ProgressDialog 是否显示进度
		prgDialog.setIndeterminate(false);

		// 设置ProgressDialog是否可以按退回键取消
		prgDialog.setCancelable(false);

		// 让ProgressDialog显示
		prgDialog.show();
	}
	
	/**
	 * 页面跳转逻辑
	 * 
	 * @param cls 目标页面
	 */
	@SuppressLint("NewApi")
    private void start(Class<?> cls)
	{
		Intent intent = new Intent(this, cls);
		// CLEAR_TOP reuses an existing target activity in the task and clears the activities above
		// it; this one is also finished.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 手机返回键监听事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back key event starts navigation, so a held key does not repeat it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			start(HomeActivity.class);
		}
		// Returning false leaves the key unconsumed after this activity has already been finished.
		return false;
	}

	//异步回调
	@Override
	public void onSuccess(Map tags, Object response) {
		
		// 修改成功
		if (response != null)
		{
			// Only a non-null response counts as success; a null response leaves the progress
			// dialog as it is.
			prgDialog.setMessage("密码修改成功，即将重新登录。");
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					prgDialog.dismiss();
					SharedPreferences pref = getSharedPreferences("login_setting", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// Saves the trimmed confirmation text as entered, not its digest, under "pwd"
					// in login_setting before LoginActivity opens.
					editor.putString("pwd", secNewPwdValue).commit();
					Intent intentOk = new Intent(PwdChgActivity.this, LoginActivity.class);
					startActivity(intentOk);
					finish();
				}
			}, 3000);

		}
	}

	//异步回调
	@Override
	public void onFail(Map tags, ApiException exception) {
		
		// 修改失败
		prgDialog.setMessage("服务器忙或网络异常导致密码修改失败，请稍后再尝试。");
		// Shows the failure text for 3000 ms, then cancels the dialog and leaves the user on this
		// screen with the fields unchanged.
		handler.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				prgDialog.cancel();// 关闭dialog
			}
		}, 3000);
	}

}
