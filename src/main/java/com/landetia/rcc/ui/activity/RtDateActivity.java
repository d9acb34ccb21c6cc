/*
 * Fragment that fetches the car's OBD readings once, when its view is created, and shows them as a
 * table of label, value and reference range. onCreateView finds the views, reads the saved user
 * name from the "login_state" preferences and starts apiManager.obdInfo. The result comes back
 * through onSuccess, which stores it in carobd and rebuilds the list in updateUI. A null result or
 * a failure only shows a toast, and the back button returns to HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarObd;
import com.landetia.rcc.pojo.ObdInfoAdapter;
import com.landetia.rcc.pojo.obdListView;

import java.util.ArrayList;
import java.util.Map;

public class RtDateActivity extends Fragment implements View.OnClickListener,
		IApiListener {

	private TextView rtBackBtn;
	private SharedPreferences sharedPreferences;
	private static final String LOGIN_STATE = "login_state";
	private static final String USER_NAME = "user_name";
	private obdListView lvObdInfo;
	private ArrayList<String> obdInfos = null;
	private CarObd carobd;
	private String user;

	/**
	 * 功能 ： 初始化View值
	 * 
	 */
	private void initView(View view) {
		// sharePreferences
		this.sharedPreferences = getActivity().getSharedPreferences(
				LOGIN_STATE, Context.MODE_PRIVATE);
		rtBackBtn = (TextView) view.findViewById(R.id.rtDate_Titleback);
		lvObdInfo = (obdListView) view.findViewById(R.id.lvObdInfo);
		// Empty when no name is saved; it is shown as the car id unless the login name is "demo".
		user = sharedPreferences.getString(USER_NAME, "");
	}

	/**
	 * 功能 ： 设置监听器
	 * 
	 */
	private void addListener() {
		rtBackBtn.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.i("realtime", "屏幕分辨率为:" + LoginActivity.dm.widthPixels + " * "
				+ LoginActivity.dm.heightPixels);
		View view = inflater.inflate(R.layout.rtdate, container, false);
		initView(view);
		addListener();
		// The only data request; the list stays empty until onSuccess runs.
		BaseActivity.apiManager.obdInfo(null, this);
		return view;
	}

	// 点击返回
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rtDate_Titleback:
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * 功能 ：页面跳转
	 * 
	 */
	private void back() {
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
		getActivity().finish();
	}

	/**
	 * 功能 ： 更新界面信息
	 * 
	 */
	private void updateUI() {
		// The callback can arrive after the fragment is detached, and getString and getActivity
		// need it attached, so the list is built only while the fragment is added.
		if (isAdded()) {
			// Entries are appended in threes (label, value, reference range), starting with a
			// header row; a blank string fills a cell that has nothing to show.
			obdInfos = new ArrayList<String>();
			obdInfos.add(getString(R.string.parameter));
			obdInfos.add(getString(R.string.numerial));
			obdInfos.add(getString(R.string.reference_ranges));

			obdInfos.add(getString(R.string.car_id));
			// The demo account shows "demo" in place of the saved user name.
			if (LoginActivity.loginUserName.equals("demo")){
				obdInfos.add("demo");
			}else{
				obdInfos.add(user);
			}
			obdInfos.add(" ");

			obdInfos.add(getString(R.string.speed));
			obdInfos.add(String.valueOf(carobd.getSpeed())
					+ getString(R.string.KMunit) + "/h");
			obdInfos.add(getString(R.string.byte_ranges));

			obdInfos.add(getString(R.string.acc_status));
			// ACC state is inferred from engine revs: zero shows off, and any other value shows
			// on.
			if (carobd.getEngineRevs() == 0){
				obdInfos.add(getString(R.string.off));
			}else{
				obdInfos.add(getString(R.string.on));
			}
			
			obdInfos.add(getString(R.string.on_off));

			obdInfos.add(getString(R.string.engineRevs));
			obdInfos.add(String.valueOf(carobd.getEngineRevs())
					+ getString(R.string.engineRevs_unit));
			obdInfos.add(getString(R.string.engineRevs_ranges));

			obdInfos.add(getString(R.string.engineWaterTemperature));
			obdInfos.add(carobd.getEngineWaterTemperature()
					+ getString(R.string.Temperature_unit));
			obdInfos.add(getString(R.string.WaterTemperatureranges));

			obdInfos.add(getString(R.string.curMileage));
			obdInfos.add(String.valueOf(carobd.getCurMileage())
					+ getString(R.string.KMunit));
			obdInfos.add(getString(R.string.curMileageranges));

			obdInfos.add(getString(R.string.batteryVoltage));
			obdInfos.add(String.valueOf(carobd.getBatteryVoltage())
					+ getString(R.string.batteryVoltageunit));
			obdInfos.add(getString(R.string.batteryVoltageranges));

			obdInfos.add(getString(R.string.controlModelVoltage));
			obdInfos.add(String.valueOf(carobd.getControlModelVoltage())
					+ getString(R.string.batteryVoltageunit));
			obdInfos.add(getString(R.string.controlModelVoltageranges));
			
			obdInfos.add(getString(R.string.lightErrorMileage));
			obdInfos.add(String.valueOf(carobd.getLightErrorMileage())
					+ getString(R.string.KMunit));
			obdInfos.add(getString(R.string.curMileageranges));

			obdInfos.add(getString(R.string.oilinput));
			obdInfos.add(String.valueOf(carobd.getBurnsInput())
					+ getString(R.string.percent));
			obdInfos.add(getString(R.string.oilpercent));

			obdInfos.add(getString(R.string.AirPressure));
			obdInfos.add(String.valueOf(carobd.getAtmosphericPressure())
					+ getString(R.string.kPa_unit));
			obdInfos.add(getString(R.string.AirPressureranges));

			obdInfos.add(getString(R.string.engineLoad));
			obdInfos.add(String.valueOf(carobd.getEngineLoad())
					+ getString(R.string.percent));
			obdInfos.add(getString(R.string.engineLoadranges));

			obdInfos.add(getString(R.string.shortRevision));
			obdInfos.add(String.valueOf(carobd.getShortRevision())
					+ getString(R.string.percent));
			obdInfos.add(getString(R.string.shortRevisionranges));

			obdInfos.add(getString(R.string.longRevision));
			obdInfos.add(String.valueOf(carobd.getLongRevision())
					+ getString(R.string.percent));
			obdInfos.add(getString(R.string.longRevisionranges));

			obdInfos.add(getString(R.string.intakeManifoldPressure));
			obdInfos.add(carobd.getIntakeManifoldPressure()
					+ getString(R.string.kPa_unit));
			obdInfos.add(getString(R.string.intakeManifoldranges));

			obdInfos.add(getString(R.string.fireAngle));
			obdInfos.add(String.valueOf(carobd.getFireAngle())
					+ getString(R.string.fireAngleunit));
			obdInfos.add(getString(R.string.fireAngleranges));

			obdInfos.add(getString(R.string.airTemperature));
			obdInfos.add(String.valueOf(carobd.getAirTemperature())
					+ getString(R.string.Temperature_unit));
			obdInfos.add(getString(R.string.airTemperatureranges));

			obdInfos.add(getString(R.string.airTraffic));
			obdInfos.add(String.valueOf(carobd.getAirTraffic())
					+ getString(R.string.airTrafficunit));
			obdInfos.add(getString(R.string.airTrafficranges));

			obdInfos.add(getString(R.string.throttleValveLocation));
			obdInfos.add(String.valueOf(carobd.getThrottleValveLocation())
					+ getString(R.string.percent));
			obdInfos.add(getString(R.string.throttleValveLocationranges));

			obdInfos.add(getString(R.string.tirePressure));
			// A tire pressure of exactly 0.00 is shown as "--" in place of a number; this row adds
			// no reference range, so the first blank below completes it.
			if (carobd.getTirePressure() != 0.00) {
				obdInfos.add(String.valueOf(carobd.getTirePressure())
						+ getString(R.string.kPa_unit));
			} else {
				obdInfos.add(("-- ") + getString(R.string.kPa_unit));
			}

			// After the tire pressure label and value (62 entries so far), these 13 blanks bring
			// the total to 75, or 25 rows of three: one blank closes the tire row, and the other
			// twelve make four empty rows.
			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");

			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");

			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");

			obdInfos.add(" ");
			obdInfos.add(" ");
			obdInfos.add(" ");

			obdInfos.add(" ");

			// A new adapter is built on every update, replacing the previous list contents.
			ObdInfoAdapter adapter = new ObdInfoAdapter(getActivity(), obdInfos);
			lvObdInfo.setAdapter(adapter);
		}
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		Log.i("rtdateactivity", "onsuccess" + obj);
		if (obj != null) {
			// Assigned before updateUI, which reads it for every value cell.
			carobd = (CarObd) obj;
			updateUI();
		} else if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onFail(Map tags, ApiException cause) {
		// A failure leaves any earlier list in place and only informs the user.
		if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}
}
