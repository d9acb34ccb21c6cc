/*
 * Fragment with a switch that turns the vehicle's electronic fence on or off through
 * BaseActivity.apiManager, using a radius stored in preferences. onCreateView loads the radius,
 * requests the current fence status and wires the switch. Each toggle opens a confirmation dialog:
 * confirming calls issueFence or cancelFence, while cancelling, backing out, or a demo account
 * puts the switch back. All three API calls report to the same onSuccess and onFail, and the
 * firstIn flag tells the status reply apart from later command replies.
 */
package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.ui.view.OnChangedListener;
import com.landetia.rcc.ui.view.SlipButton;

import java.util.Map;

public class ElecfenceFragment extends Fragment implements IApiListener {
	private View elecfenceView;

	private SlipButton btElec;
	/**
	 * True until the first API callback; whichever of onSuccess or onFail arrives first clears it
	 * and treats that response as the status query result.
	 */
	private boolean firstIn = true;
	/**
	 * Switch position the user asked for, kept so the dialog handlers and API callbacks know what
	 * to revert to and which message to show.
	 */
	protected boolean currentState;
	private Dialog dialog;
	private Toast toast;
	private int radius;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		elecfenceView = inflater.inflate(R.layout.elecfence, container, false);
		// Radius in metres sent with issueFence; 300 when no radius has been saved.
		radius = getActivity().getSharedPreferences("fence_radius", 0).getInt("radius", 300);
		TextView backHome = (TextView) elecfenceView
				.findViewById(R.id.back_home);
		btElec = (SlipButton) elecfenceView.findViewById(R.id.elec_btn);
		BaseActivity.apiManager.getFenceStatus(null, this);
		backHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), HomeActivity.class);
				// REORDER_TO_FRONT brings a HomeActivity already in the task forward instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				getActivity().finish();

				getActivity().overridePendingTransition(R.anim.right_in,
						R.anim.right_out);
			}
		});
		btElec.SetOnChangedListener(new OnChangedListener() {

			@Override
			public void OnChanged(boolean CheckState) {
				Log.i("RCC_DEBUG", "fence: " + CheckState);
				dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.prompts_dialog);
				final TextView content = (TextView) dialog
						.findViewById(R.id.tishi_content);
				TextView confirm = (TextView) dialog
						.findViewById(R.id.confirm_bt);
				TextView cancel = (TextView) dialog
						.findViewById(R.id.cancel_bt);
				if (LoginActivity.loginUserName.equals("demo")) {
					content.setText("游客账户，无此操作权限！");
					cancel.setVisibility(View.GONE);
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();
					// Demo accounts may not change the fence, so the switch is flipped back to
					// where it was before the toggle.
					btElec.setNowChoose(CheckState ? false : true);
				} else {
					currentState = CheckState;
					if (CheckState) {
						content.setText("确定向车载设备下发打开电子围栏命令吗？");
						confirm.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								BaseActivity.apiManager.issueFence(radius, null,
										ElecfenceFragment.this);
							}
						});

					} else {
						content.setText("确定向车载设备下发关闭电子围栏命令吗？");
						confirm.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								BaseActivity.apiManager.cancelFence(null, ElecfenceFragment.this);
							}
						});
					}
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							btElec.setNowChoose(!currentState);
						}

					});
					// Back or a tap outside the dialog cancels it; like the cancel button, this
					// undoes the toggle.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							btElec.setNowChoose(!currentState);
						}
					});
					dialog.show();
				}
			}

		});
		return elecfenceView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		if (firstIn) {
			firstIn = false;
			// The status reply must be an Integer or null; 0 means off and any other value on,
			// while null leaves the switch as it is.
			Integer status = (Integer)obj;
			if (status != null) {
				Log.i("RCC_DEBUG", "fence state: " + status);
				if (status.intValue() == 0) {
					btElec.setNowChoose(false);
				} else {
					btElec.setNowChoose(true);
				}
			}
		} else {
			// Later successes are command replies: with radius 300 an issued fence reports a
			// radius of 300 metres, otherwise the fence-off message is shown.
			if (currentState) {
				showToast("围栏下发成功，半径为" + radius + "米");
			} else {
				showToast(getString(R.string.elefence_off));
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("RCC_DEBUG", "fence fail");
		// A failed status query is silent and leaves the switch untouched.
		if (firstIn) {
			firstIn = false;
			return;
		} else {
			showToast(getString(R.string.elefence_fail));
		}
		// A failed command reverts the switch: a refused turn-on goes back to off and a refused
		// turn-off back to on.
		if (currentState) {
			btElec.setNowChoose(false);
		} else {
			btElec.setNowChoose(true);
		}
	}

	/**
	 * Each toast is centred on screen and replaces the reference held in the toast field.
	 */
	private void showToast(String msg) {
		toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
