/*
 * Shows the logged-in account and the vehicle device's SIM number, IMEI and installer in a
 * scrolling fragment. onCreateView inflates the layout and finds the fields; addListener then
 * hooks the back button and requests the data from BaseActivity.apiManager. The onSuccess callback
 * fills the fields through updateUI. A failure or a null response only shows a toast and leaves
 * the fields unset.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.DeviceInfo;

import java.util.Map;

/** 车载设备信息界面 */
public class DeviceInfoFragment extends Fragment implements View.OnClickListener, IApiListener{
	private Button btBackHome; // 返回首页
	private View deviceinfoView;
	private TextView tvData1 ;      // 登录账号
	private TextView tvData2 ;		// SIM号码
	private TextView tvData3 ;	    // IMEI号码
	private TextView tvData4 ;	    // 安装者
	private DeviceInfo deviceInfo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		deviceinfoView = inflater.inflate(R.layout.deviceinfo, container, false);
		btBackHome = (Button) deviceinfoView.findViewById(R.id.equipmentinfo_backHome);
		/** 车载设备信息 */
		tvData1 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num1);
		tvData2 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num2);
		tvData3 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num3);
		tvData4 = (TextView) deviceinfoView.findViewById(R.id.equipmentinfo_num4);
		
		/** 隐藏垂直滚动条 */
		ScrollView sView = (ScrollView) deviceinfoView.findViewById(R.id.equipmentinfo_sv);
		sView.setVerticalScrollBarEnabled(false);
		
		// Called after the fields are found, because the response handler writes into them.
		addListener();
		return deviceinfoView;
	}
	
	/**
	 * 添加事件监听.
	 */
	private void addListener() {
		btBackHome.setOnClickListener(this);
		/** 获取车载设备信息 */
		BaseActivity.apiManager.deviceInfo(null, this);
	}

	/** 成功后返回的数据 */
	@Override
	public void onSuccess(Map tags, Object response) {
		if(response != null)
		{
			// The response is cast to DeviceInfo and kept for updateUI.
			deviceInfo = (DeviceInfo)response;
			updateUI();
		}else if (isAdded())
		{
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	/** 将获取到的车载设备信息数据显示到对应的控件上 */
	private void updateUI()
	{
		/** 车载设备信息 */
		tvData1.setText(LoginActivity.loginUserName);
		// The demo account sees fixed masked placeholders instead of the device's SIM number and
		// IMEI, while the installer comes from the response in either case.
		if(LoginActivity.loginUserName.equals("demo")){
			tvData2.setText("1567*******");
			tvData3.setText("60000************");
		}else{
			tvData2.setText(deviceInfo.getSimNum());
			tvData3.setText(deviceInfo.getImei());
		}
		tvData4.setText(deviceInfo.getSetupBy());
	}
	
	@Override
	public void onFail(Map tags, ApiException exception) {
		if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	/** 返回首页 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.equipmentinfo_backHome:
				start(HomeActivity.class);
				// The slide transition is applied on the host activity after HomeActivity is
				// started.
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
			break;
		}
	}
	
	private void start(Class<?> c) {
		Intent intent = new Intent(getActivity(),c);
		// If HomeActivity is already in the task, the activities above it are closed and it is
		// brought to the front instead of a new copy being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
