/*
 * Shows four upkeep reminders for the user's car: kilometres to the next service, and days to the
 * next service date, the yearly inspection and the insurance end. onCreateView inflates the
 * layout, binds the twelve text views and, through addListener, sends a remind request whose
 * answer reaches onSuccess or onFail. onSuccess keeps the RemindResponse, and updateUI works out
 * each figure from the server values. Values the user saved in a per-user preferences file take
 * precedence over those server values. The back button returns to HomeActivity.
 */
package com.landetia.rcc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.RemindResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class NotifServiceFragment extends Fragment implements
	View.OnClickListener, IApiListener {
	private View notifserviceView;
	private Button btBackHome;
	/**
	 * Grouped by rows 1 to 4: tvName is the label, tvNum the count and tvKmDay the unit.
	 */
	private TextView tvNum1, tvNum2, tvNum3, tvNum4, tvName1, tvName2, tvName3,
			tvName4, tvKmDay1, tvKmDay2, tvKmDay3, tvKmDay4;

	/**
	 * Reassigned in updateUI: first to the login store to read the user name, then to that user's
	 * settings store.
	 */
	private SharedPreferences sharedPreferences;
	private static final String DATE_SET = "time_setting";
	private String sUserName;

	private RemindResponse remindResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		notifserviceView = inflater.inflate(R.layout.notifservice, container,
				false);
		
		
		btBackHome = (Button) notifserviceView.findViewById(R.id.mycar_backHome);
		tvNum1 = (TextView) notifserviceView.findViewById(R.id.mycar_num1);
		tvNum2 = (TextView) notifserviceView.findViewById(R.id.mycar_num2);
		tvNum3 = (TextView) notifserviceView.findViewById(R.id.mycar_num3);
		tvNum4 = (TextView) notifserviceView.findViewById(R.id.mycar_num4);

		tvName1 = (TextView) notifserviceView.findViewById(R.id.mycar_name1);
		tvName2 = (TextView) notifserviceView.findViewById(R.id.mycar_name2);
		tvName3 = (TextView) notifserviceView.findViewById(R.id.mycar_name3);
		tvName4 = (TextView) notifserviceView.findViewById(R.id.mycar_name4);

		tvKmDay1 = (TextView) notifserviceView.findViewById(R.id.mycar_KmDay1);
		tvKmDay2 = (TextView) notifserviceView.findViewById(R.id.mycar_KmDay2);
		tvKmDay3 = (TextView) notifserviceView.findViewById(R.id.mycar_KmDay3);
		tvKmDay4 = (TextView) notifserviceView.findViewById(R.id.mycar_KmDay4);

		addListener();

		return notifserviceView;
	}

	private void addListener() {
		btBackHome.setOnClickListener(this);
		// The request goes out as soon as the view is built, and the answer comes back to this
		// fragment's onSuccess or onFail. Both check isAdded because the fragment may be detached
		// by then.
		BaseActivity.apiManager.remindService(null, this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mycar_backHome:
			start(HomeActivity.class);
			
			// Called after start so that the slide animation applies to the transition just begun.
			getActivity().overridePendingTransition(R.anim.right_in,R.anim.right_out);
			break;
		}
	}
	@Override
	public void onSuccess(Map tags, Object response) {
		// A null response is reported as no data, but only while the fragment is attached.
		if (response != null) {
			remindResponse = (RemindResponse) response;
			updateUI();
		} else if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void updateUI() {
		// getActivity is used below, so nothing is drawn once the fragment is detached.
		if (isAdded()) {
			int Interval = remindResponse.getMaintainMileageInterval();
			int TimeInter = remindResponse.getMaintainTimeInterval();
			int lastMil = remindResponse.getLastMaintainMileage();
			long lastMtnTime = remindResponse.getLastMaintainAt();
			int curMil = remindResponse.getCurMileage();
			long isceTime = remindResponse.getInsuranceEnd();
			long lastIstTime = remindResponse.getLastYearlyInspectionAt();
			int istCycle = remindResponse.getYearlyInspectionCycle();
			
			Log.i("RCC_DUBUG", "保养里程间隔：" + Interval + "上次保养里程：" + lastMil
					+ "当前里程：" + curMil );
			Log.i("RCC_DUBUG", "上次保养时间：" + lastMtnTime + "保养时间间隔：" + TimeInter);
			Log.i("RCC_DUBUG", "上次年审时间：" + lastIstTime + "年审周年：" + istCycle);
			Log.i("RCC_DUBUG","保险时间：" + isceTime);

			sharedPreferences = this.getActivity().getSharedPreferences(
					"login_state", Context.MODE_PRIVATE);
			sUserName = sharedPreferences.getString("user_name", "");
			// Settings are kept per user: the file name is the user name followed by time_setting,
			// so each login keeps its own overrides.
			sharedPreferences = this.getActivity().getSharedPreferences(
					sUserName + DATE_SET, Context.MODE_PRIVATE);

			// Each saved value replaces the server value; the server value is only the default
			// when the key is absent.
			int mileageInterval = sharedPreferences.getInt("intervalMileage",
					Interval);

			long lastMileage = sharedPreferences.getLong("preMtnMileage",
					lastMil);
			
			/* 保养里程相关 */
			long nextMtnMileage = lastMileage + mileageInterval;
			
			// A saved next mileage replaces the sum outright. For example, last 10000 plus
			// interval 5000 gives 15000 unless nextMtnMileage is stored.
			nextMtnMileage = sharedPreferences.getLong("nextMtnMileage",
					nextMtnMileage);// 从设置中获取下一次保养里程
			
			int maintainTimeInter = sharedPreferences.getInt(
					"MtnTimeInterval", TimeInter);

			// Holds kilometres here despite its name. With next 15000 and current 14200 it is 800,
			// shown in orange; with current 15300 it is -300, shown as 300 in red.
			long days = nextMtnMileage - curMil;
			if (days >= 0) {
				tvName1.setText("距下次保养里程");
				tvNum1.setText(String.valueOf(days));
				tvNum1.setTextColor(Color.rgb(0xff, 0x99, 0x12));
			} else {
				tvName1.setText("已超过保养里程");
				tvNum1.setText(String.valueOf(Math.abs(days)));
				tvNum1.setTextColor(Color.RED);
			}
			tvNum1.setTextSize(25);
			tvKmDay1.setText("公里");
			
			/* 保养日期相关 */
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			// Server times are in seconds, so they are scaled to milliseconds for Date.
			long time = lastMtnTime*1000L;
			Date date = new Date(time);
			// Date rolls an overflowing month into the year, so November plus 6 months lands in
			// May of the next year.
			date.setMonth(date.getMonth() + maintainTimeInter);
			String timestring = f.format(date);
			Log.i("RCC_DUBUG","下次保养日期：" + timestring);

			String nextMtnTime = sharedPreferences.getString(
					"MaintenanceTime", timestring);// 下次保养时间

			// Only the yyyy-MM-dd prefix is parsed, so the time in the computed string is ignored
			// and the result is local midnight. If parsing fails, the date keeps the computed
			// value.
			SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = myFormatter.parse(nextMtnTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Whole days to midnight of the target day, plus one. At 10:00 with the target 2 days
			// and 14 hours away, 2 plus 1 gives 3.
			days = (date.getTime() - System.currentTimeMillis()) / 86400000L + 1;//距离下次保养天数
			Log.i("RCC_DEBUG","天数相差：" + days);

			if (days >= 0) {
				tvName2.setText("距下次保养时间还剩");
				tvNum2.setText(String.valueOf(days));
				tvNum2.setTextColor(Color.rgb(0xff, 0x99, 0x12));
			} else {
				tvName2.setText("已超过保养时间");
				tvNum2.setText(String.valueOf(Math.abs(days)));
				tvNum2.setTextColor(Color.RED);
			}
			tvNum2.setTextSize(25);
			tvKmDay2.setText("天");
			
			/* 年检相关 */
			time = lastIstTime*1000L;
			Date date1 = new Date(time);
			// Adds the inspection cycle, in years, to the last inspection date.
			date1.setYear(date1.getYear() + istCycle);
			timestring = f.format(date1);
			String nextInspectionAt = sharedPreferences.getString("Verification", timestring);//下次年检
			Log.i("RCC_DUBUG","下次年审日期：" + timestring);
			try {
				date1 = myFormatter.parse(nextInspectionAt);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			days = (date1.getTime() - System.currentTimeMillis()) / 86400000L + 1;//离下次年审的天数
			
			
			if (days >= 0) {
				tvName3.setText("距下次年审时间还剩");
				tvNum3.setText(String.valueOf(days));
				tvNum3.setTextColor(Color.rgb(0xff, 0x99, 0x12));
			} else {
				tvName3.setText("已超过年审时间");
				tvNum3.setText(String.valueOf(Math.abs(days)));
				tvNum3.setTextColor(Color.RED);
			}
			tvNum3.setTextSize(25);	
			tvKmDay3.setText("天");
			
			
			/* 保险相关 */
			time = isceTime*1000L;
			Date date2 = new Date(time);
			// Insurance uses the end date as it stands, with no cycle added.
			timestring = f.format(date2);
			Log.i("RCC_DUBUG","保险到期日期：" + timestring);
			String insuranceTime = sharedPreferences.getString(
					"Insurance", timestring);// 下次保险
			
			try {
				date2 = myFormatter.parse(insuranceTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			days = (date2.getTime() - System.currentTimeMillis()) / 86400000L + 1;//离下次保险的天数
           
			if (days >= 0) {
				tvName4.setText("距下次保险时间还剩");
				tvNum4.setText(String.valueOf(days));
				tvNum4.setTextColor(Color.rgb(0xff, 0x99, 0x12));
			} else {
				tvName4.setText("已超过保险时间");
				tvNum4.setText(String.valueOf(Math.abs(days)));
				tvNum4.setTextColor(Color.RED);
			}
			tvNum4.setTextSize(25);
			tvKmDay4.setText("天");

		}

	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}

	}

	private int countDays(long timeMillis) {
		long second = timeMillis / 1000; // 总秒数
		long minute = second / 60; // 总分钟数
		long hour = minute / 60; // 总小时数
		int days = (int) (hour / 24); // 总天数
		return days;
	}

	/**
	 * CLEAR_TOP brings back an existing instance of the target activity and finishes the ones
	 * above it, instead of stacking a new one.
	 */
	private void start(Class<?> cls) {
		Intent appintent = new Intent(getActivity(),cls);
		appintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(appintent);
		
	}
}
