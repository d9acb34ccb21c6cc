/*
 * Drives a switch that sends "enter hidden mode" and "cancel hidden mode" commands through
 * BaseActivity.apiManager after the user confirms in a dialog. Each confirm handler sets hideState
 * to the requested value before the request, so onSuccess and onFail know which direction was
 * attempted. Success saves hideState and the plan id, keyed per login name, in the
 * "car_hide_state" preferences. The id returned by an add is needed later to cancel. Failure shows
 * a toast and turns the switch and hideState back. The "demo" user only sees a no-permission
 * dialog.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class HidingFragment extends Fragment implements IApiListener{

	private View hidingView;
	private SlipButton btHide;
	private String CAR_HIDE_STATE="car_hide_state";
	/**
	 * Both keys take the login name at the moment the fragment is constructed, so each user's
	 * state is stored separately.
	 */
	private String HIDE_STATE="hide_state"+LoginActivity.loginUserName;
	private String HIDE_ID="id"+LoginActivity.loginUserName;
	protected boolean hideState=false;
	private Dialog dialog;
	private Toast toast;
	private SharedPreferences sharedPreferences=null;
	/**
	 * -1 means no hide plan id is known; the cancel command is only wired up when this is
	 * something else.
	 */
	private  int id=-1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hidingView=inflater.inflate(R.layout.hiding, container, false);
		btHide=(SlipButton) hidingView.findViewById(R.id.hiding_btn);
		TextView backHome=(TextView)hidingView.findViewById(R.id.back_home);
		backHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(), HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
				
			}
		});
		
		btHide.SetOnChangedListener(new OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				Log.i("RCC_DEBUG","hid btn: "+CheckState);
				changeHidingState(CheckState);
				

			}
		});
		// For the demo user the stored state is never read, so the switch keeps its layout
		// default.
		if(!LoginActivity.loginUserName.equals("demo")){
			getHideState();
			
		}

		return hidingView;
	}
	

	

	/**
	 * Loads the saved state and plan id and moves the switch to match, creating the preferences
	 * handle on first use.
	 */
	private void getHideState() {
		if(sharedPreferences==null){
			sharedPreferences=getActivity().getSharedPreferences(CAR_HIDE_STATE, Activity.MODE_PRIVATE);
		}
		hideState=sharedPreferences.getBoolean(HIDE_STATE, false);
		id=sharedPreferences.getInt(HIDE_ID, -1);
		btHide.setNowChoose(hideState);
		
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSuccess(Map tags, Object data) {
		Log.i("RCC_DEBUG","hide onSuccess");
		if (hideState) {
			// An enable request must return the new plan id; a null result is handled as a
			// failure.
			if (data == null) {
				operationFail();
				return;
			}
			id = (Integer) data;
			showToast(getString(R.string.hiding_on));
		} else {
			showToast(getString(R.string.hiding_off));
		}
		if(sharedPreferences==null){
			sharedPreferences=getActivity().getSharedPreferences(CAR_HIDE_STATE, Activity.MODE_PRIVATE);
		}
		// After a disable, id keeps its earlier value, so it is saved again unchanged.
		sharedPreferences.edit().putBoolean(HIDE_STATE, hideState).putInt(HIDE_ID, id).commit();

	}

	@Override
	public void onFail(Map tags, ApiException e) {
		Log.i("RCC_DEBUG","hide onFail");
		operationFail();

	}
	
	
	/**
	 * Reverses the optimistic change: if an enable failed, the switch goes off and hideState
	 * becomes false, and the same happens the other way for a failed disable.
	 */
	private void operationFail() {
		showToast(getString(R.string.hiding_fail));
		if (hideState) {
			btHide.setNowChoose(false);
		} else {
			btHide.setNowChoose(true);
		}
		hideState = !hideState;

	}
	
	private void showToast(String text){
		toast=Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void changeHidingState(boolean CheckState){
		Log.i("RCC_DEBUG","checkstate: "+CheckState);
		dialog=new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.prompts_dialog);
        TextView content=(TextView) dialog.findViewById(R.id.tishi_content);
        TextView confirm=(TextView) dialog.findViewById(R.id.confirm_bt);
        TextView cancel=(TextView) dialog.findViewById(R.id.cancel_bt);
        if(LoginActivity.loginUserName.equals("demo")){
       	 content.setText("游客账户，无此操作权限！");
       	 cancel.setVisibility(View.GONE);
       	 confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}

		});
       	 dialog.show();
       	 // The demo user cannot change anything, so the switch goes back to the state it had
       	 // before the toggle.
       	 btHide.setNowChoose(CheckState ? false : true);
       	 
		}else {
			if(CheckState){
				content.setText("确定向车载设备下发进入隐身模式命令吗？");
				confirm.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						hideState=true;
						BaseActivity.apiManager.addHidePlan(null, HidingFragment.this);
					}

				});
				
			}else {
				// When no plan id is stored, the confirm button gets no listener here, so only
				// cancel or dismissing the dialog restores the switch.
				if(id!=-1){
					content.setText("确定向车载设备下发取消隐身模式命令吗？");
					confirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							hideState=false;
							BaseActivity.apiManager.cancelHidePlan(id, null, HidingFragment.this);
						}

					});
				}
			}
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// hideState still holds the value from before the dialog, because only the
					// confirm handlers change it.
					btHide.setNowChoose(hideState);
				}

			});
			// Covers dismissal by the back key or an outside touch, which skips the cancel button.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					btHide.setNowChoose(hideState);
				}
			});
			dialog.show();
			
		}
	}

}
