/*
 * Lets the user set reminders for four car items, stores them per user, and shows the next due
 * mileage or date for each: maintenance mileage, maintenance date, yearly inspection and
 * insurance. onCreate finds the views, restores the wheel and spinner positions from a preference
 * file named after the logged-in user, and then attaches listeners. Listeners are attached last so
 * that restoring values does not write back to storage. Any change to a wheel, the spinner or the
 * mileage field recomputes the related title and saves it at once. The server reply in onSuccess
 * fills the titles, but any value already saved in the preferences takes precedence over the
 * server value.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.RemindResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateSettingActivity extends BaseActivity implements IApiListener{

	/**
	 * After init this points at the per-user store (user name plus DATE_SET). Every alter* method
	 * writes to this store, and init and updateUI read from it.
	 */
	private SharedPreferences sharedPreferences;
	
	private TextView tvBackBtn;
	private ImageView ivMaintenance;
	private ImageView ivVerification;
	private ImageView ivInsurance;
	private ImageView ivMaintenanceTime;
	
	private RelativeLayout rlMtnMil;
	private RelativeLayout rlMtnDate;
	private RelativeLayout rlExamined;
	private RelativeLayout rlInsuranceDate;
	
	private TextView tvTitleMaintenance;
	private TextView tvTitleMaintenanceTime;
	private TextView tvTitleVerification;
	private TextView tvTitleInsurance;
		
	private LinearLayout rlMtnMileage;
	private TextView tvCurMileage;
	private EditText etPreMaintenance;
	private Spinner spSepMaintenanceMileage;
	
	private FrameLayout flMtnTime;
	private WheelView wvMtnYear;
	private WheelView wvMtnMonth;
	private WheelView wvMtnDay;
	private WheelView wvMtnInterval;
	
	private FrameLayout flVftnTime;
	private WheelView wvVftnYear;
	private WheelView wvVftnMonth;
	private WheelView wvVftnDay;

	private FrameLayout flIsceTime;
	private WheelView wvIsceYear;
	private WheelView wvIsceMonth;
	private WheelView wvIsceDay;
	
	/**
	 * Expanded state of the four header rows: 0 is mileage, 1 maintenance date, 2 inspection and 3
	 * insurance. The entries start as null and are only set to false at the end of onCreate.
	 */
	private Boolean[] itemFlag = new Boolean[4];
	
	private ArrayAdapter<String>adapter;
	private RemindResponse remindResponse;
	
	/**
	 * Used as scratch values while init restores each group of wheels. Each group overwrites them
	 * in turn, so they hold only the insurance values once init returns.
	 */
	private int curYear;
	private int curMonth;
	private int curDay;
	
	/**
	 * Suffix added to the user name to form the preference file name, so each account keeps its
	 * own settings.
	 */
	private static final String DATE_SET = "time_setting";
	/**
	 * Spinner items in kilometres. paserString turns a stored kilometre value into its index here,
	 * and mvalueByIndex turns an index back into kilometres.
	 */
	private static final String [] mileageOptions = new String[]{
		"3000","5000","6000","7000","7500","8000","9000","10000"	
	};
	/**
	 * Maintenance interval wheel items, in months. The wheel and the "MtnTimeInterval" key store
	 * the index, and tvalueByIndex turns it into months; for example, index 3 is 6 months.
	 */
	private static final String[] monthIntervalOptions = new String[]{
		"3","4","5","6","7","8","9","10","11","12"	
	};
	
	private String sUserName;

	/**
	 * Looks up every widget in R.layout.datesetting, so it must run after setContentView and
	 * before init or addListener use these fields.
	 */
	private void setupView() {
		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		
		ivMaintenance = (ImageView) findViewById(R.id.ivNextMainTenance);
		ivVerification = (ImageView) findViewById(R.id.ivNextVerification);
		ivInsurance = (ImageView) findViewById(R.id.ivNextInsurance);
		ivMaintenanceTime = (ImageView) findViewById(R.id.ivNextrlMaintenanceTime);
		
		rlMtnMil = (RelativeLayout) findViewById(R.id.relativeLayout1);
		rlMtnDate = (RelativeLayout) findViewById(R.id.relativeLayout2);
		rlExamined = (RelativeLayout) findViewById(R.id.relativeLayout3);
		rlInsuranceDate = (RelativeLayout) findViewById(R.id.relativeLayout4);
		
		tvTitleMaintenance = (TextView) findViewById(R.id.tvNextMainTenance);
		tvTitleMaintenanceTime = (TextView) findViewById(R.id.tvNextrlMaintenanceTime);
		tvTitleVerification = (TextView) findViewById(R.id.tvNextVerification);
		tvTitleInsurance = (TextView) findViewById(R.id.tvNextInsurance);
		
		rlMtnMileage = (LinearLayout) findViewById(R.id.rlMaintenanceDetails);
		tvCurMileage = (TextView) findViewById(R.id.tvCurMaintenanceMil);
		etPreMaintenance = (EditText) findViewById(R.id.etPreMaintenanceMil);
		spSepMaintenanceMileage = (Spinner) findViewById(R.id.spSepMaintenanceMileage);
		
		flMtnTime = (FrameLayout) findViewById(R.id.maintainTime);
		wvMtnYear = (WheelView) findViewById(R.id.maintainYear);
		wvMtnMonth = (WheelView) findViewById(R.id.maintainMonth);
		wvMtnDay = (WheelView) findViewById(R.id.maintainDay);
		wvMtnInterval = (WheelView) findViewById(R.id.maintenanceTime);

		flVftnTime = (FrameLayout) findViewById(R.id.verificationTime);
		wvVftnYear = (WheelView) findViewById(R.id.verificationYear);
		wvVftnMonth = (WheelView) findViewById(R.id.verificationMonth);
		wvVftnDay = (WheelView) findViewById(R.id.verificationDay);
		
		flIsceTime = (FrameLayout) findViewById(R.id.insuranceTime);
		wvIsceYear = (WheelView) findViewById(R.id.insuranceYear);
		wvIsceMonth = (WheelView) findViewById(R.id.insuranceMonth);
		wvIsceDay = (WheelView) findViewById(R.id.insuranceDay);
	}
	
	/**
	 * Restores the maintenance, inspection and insurance wheels, plus the mileage spinner and
	 * field, from saved indexes, falling back to today's date. Each year wheel holds 201 entries
	 * from this year minus 100 to this year plus 100, so the default index of 100 stands for the
	 * current year.
	 */
	private void init(){

		sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
		sUserName = sharedPreferences.getString("user_name", "");
		
		// Reassigns the field from the login store to the per-user settings store; every later
		// read and write in this class goes to the second store.
		sharedPreferences = getSharedPreferences(sUserName+DATE_SET, MODE_PRIVATE);
		
		// The default of 3 is a wheel index (6 months), not a month count.
		int maintainTimeInter = sharedPreferences.getInt("MtnTimeInterval", 3);
		// The default of 6000 km maps to spinner index 2 through paserString.
		int mileageInterval = sharedPreferences.getInt("intervalMileage",6000);
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mileageOptions);

		adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
		spSepMaintenanceMileage.setAdapter(adapter);
		spSepMaintenanceMileage.setVisibility(View.VISIBLE);
		int index = paserString(mileageInterval);
		spSepMaintenanceMileage.setSelection(index);
		
		// Shows 5000 km until updateUI sets the mileage from the server.
		tvCurMileage.setText(5000+"公里");
		etPreMaintenance.setText(sharedPreferences.getLong("preMtnMileage", 5000)+"");
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, which matches the month wheel's index (index 0 shows
		// "01"), so the saved or current month can be used as the wheel position directly.
		curMonth = sharedPreferences.getInt("wvMtnMonth", calendar.get(Calendar.MONTH));
		Log.i("RCC_DEBUG","curmonth:"+curMonth);
		wvMtnMonth.setViewAdapter(new DateNumericAdapter(this, 1, 12, curMonth, "%02d"));
		wvMtnMonth.setCurrentItem(curMonth);
		wvMtnMonth.setCyclic(false);
		curYear = sharedPreferences.getInt("wvMtnYear", 100);
		Log.i("RCC_DEBUG","curYear:"+curYear);
		// The year adapter's range is centred on the current year, so an index saved in an earlier
		// year points to a different calendar year when it is read back later.
		wvMtnYear.setViewAdapter(new DateNumericAdapter(this, calendar.get(Calendar.YEAR) -100,calendar.get(Calendar.YEAR) +100, calendar
				.get(Calendar.YEAR),null));
		wvMtnYear.setCurrentItem(curYear);
		wvMtnYear.setCyclic(false);
		// The day wheel needs an adapter sized for the chosen year and month before its index is
		// set. Otherwise setCurrentItem would act on a missing or wrongly sized adapter.
		updateDays(wvMtnYear, wvMtnMonth, wvMtnDay);
		// The day index is day-of-month minus 1, so the 1st is index 0.
		curDay = sharedPreferences.getInt("wvMtnDay", calendar.get(Calendar.DAY_OF_MONTH)-1);
		wvMtnDay.setCurrentItem(curDay);
		wvMtnDay.setCyclic(false);
		wvMtnInterval.setViewAdapter(new MyArrayWheelAdapter<String>(this, monthIntervalOptions));
		wvMtnInterval.setCurrentItem(maintainTimeInter);
		wvMtnInterval.setCyclic(false);
		
		curMonth = sharedPreferences.getInt("wvVftnMonth", calendar.get(Calendar.MONTH));
		Log.i("RCC_DEBUG","curmonth:"+curMonth);
		wvVftnMonth.setViewAdapter(new DateNumericAdapter(this, 1, 12, curMonth, "%02d"));
		wvVftnMonth.setCurrentItem(curMonth);
		wvVftnMonth.setCyclic(false);
		Log.i("RCC_DEBUG","curYear:"+curYear);
		curYear = sharedPreferences.getInt("wvVftnYear", 100);
		wvVftnYear.setViewAdapter(new DateNumericAdapter(this, calendar.get(Calendar.YEAR) -100,calendar.get(Calendar.YEAR) +100, calendar
				.get(Calendar.YEAR),null));
		wvVftnYear.setCurrentItem(curYear);
		wvVftnYear.setCyclic(false);
		updateDays(wvVftnYear, wvVftnMonth, wvVftnDay);
		curDay = sharedPreferences.getInt("wvVftnDay", calendar.get(Calendar.DAY_OF_MONTH)-1);
		wvVftnDay.setCurrentItem(curDay);
		wvVftnDay.setCyclic(false);
		
		curMonth = sharedPreferences.getInt("wvIsceMonth", calendar.get(Calendar.MONTH));
		Log.i("RCC_DEBUG","curmonth:"+curMonth);
		wvIsceMonth.setViewAdapter(new DateNumericAdapter(this, 1, 12, curMonth, "%02d"));
		wvIsceMonth.setCurrentItem(curMonth);
		wvIsceMonth.setCyclic(false);
		curYear = sharedPreferences.getInt("wvIsceYear", 100);
		Log.i("RCC_DEBUG","curYear:"+curYear);
		wvIsceYear.setViewAdapter(new DateNumericAdapter(this, calendar.get(Calendar.YEAR) -100,calendar.get(Calendar.YEAR) +100, calendar
				.get(Calendar.YEAR),null));
		wvIsceYear.setCurrentItem(curYear);
		wvIsceYear.setCyclic(false);
		updateDays(wvIsceYear, wvIsceMonth, wvIsceDay);
		curDay = sharedPreferences.getInt("wvIsceDay", calendar.get(Calendar.DAY_OF_MONTH)-1);
		wvIsceDay.setCurrentItem(curDay);
		wvIsceDay.setCyclic(false);
	}
	
	/**
	 * Numeric wheel adapter that keeps its own minValue and format, so getItemText shows minValue
	 * + index. If format is null, the value is shown as a plain integer.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Initial value passed in
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current,String format) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			this.format=format;
			this.minValue = minValue;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setPadding(0, 5, 15, 5);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the last index the wheel asked to draw before handing off to the base
			// adapter.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
		
		@Override
		public CharSequence getItemText(int index) {
			String itemText = null;
			// Indexes outside 0..getItemsCount()-1 produce null text. For example, a 1..12 month
			// adapter with "%02d" turns index 2 into "03".
			if (index >= 0 && index < getItemsCount()) {
				int value = minValue + index;
				itemText = format != null ? String.format(format, value)
						: Integer.toString(value);
			}
			return itemText;
		}
		
		private int minValue;
		private String format;
	}
	
	/**
	 * Array wheel adapter with the same text size as the date wheels but wider right padding, used
	 * for the month-interval wheel.
	 */
	private class MyArrayWheelAdapter<T> extends ArrayWheelAdapter<T>{
		
		/**
		 * Constructor
		 */
		public MyArrayWheelAdapter(Context context, T[] items) {
			super(context, items);
			setTextSize(16);
		}
		
		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setPadding(0, 5, 40, 5);
		}
	}
	
	/**
	 * Rebuilds the day wheel to fit the selected year and month, then clamps the day. For example,
	 * if the day index is 30 (the 31st) and the month changes to February in a non-leap year,
	 * maxDays becomes 28 and the index becomes 27. The year index uses the same -100 offset as the
	 * year adapters.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// Sets the day to 1 first so that setting a shorter month cannot roll the date into the
		// next month. Without this, today being the 31st with February selected would return
		// March's day count.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) -100
				+ year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(this, 1,maxDays,
				calendar.get(Calendar.DAY_OF_MONTH) -1,"%02d"));
		// getCurrentItem is zero-based, so one is added to compare it with maxDays, and the
		// clamped day is converted back to an index on the next line.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datesetting);
		setupView();
		init();
		// Listeners must come after init, because init's setCurrentItem calls would otherwise fire
		// onChanged and overwrite the saved values while they are being restored.
		addListener();
		
		// The Boolean array starts with null entries, and the row click handlers unbox them.
		// Setting them to false here prevents a NullPointerException on the first click.
		for(int i = 0; i < 4;i++){
			itemFlag[i] = false;
		}
	}
	
	/**
	 * Fills the four titles from the server reply. Each value is first looked up in the per-user
	 * preferences, using the server value only as the default. So a value the user has already set
	 * is shown instead of the server's.
	 */
	private void updateUI(){
		
		int Interval = remindResponse.getMaintainMileageInterval();
		int TimeInter = remindResponse.getMaintainTimeInterval();
		int lastMil = remindResponse.getLastMaintainMileage();
		long lastMtnTime = remindResponse.getLastMaintainAt();
		int curMil = remindResponse.getCurMileage();
		long isceTime = remindResponse.getInsuranceEnd();
		long lastIstTime = remindResponse.getLastYearlyInspectionAt();
		int istCycle = remindResponse.getYearlyInspectionCycle();
		
		Log.i("RCC_DUBUG", "保养里程间隔："+Interval+"上次保养里程："+lastMil+"当前里程："+curMil);
		Log.i("RCC_DUBUG", "上次保养时间："+lastMtnTime+"保养时间间隔："+TimeInter);
		Log.i("RCC_DUBUG", "上次年审时间："+lastIstTime+"年审周年："+istCycle);
		Log.i("RCC_DUBUG", "保险时间："+isceTime);
		
		sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
		sUserName = sharedPreferences.getString("user_name", "");
		sharedPreferences = getSharedPreferences(sUserName+DATE_SET, MODE_PRIVATE);
		
		// The saved spinner value wins over the server interval. For example, if the user saved
		// 5000 and last mileage 12000, the next mileage is 17000 whatever the server sends, unless
		// "nextMtnMileage" is also stored.
		int mileageInterval = sharedPreferences.getInt("intervalMileage", Interval);
		long lastMileage = sharedPreferences.getLong("preMtnMileage" , lastMil);
		long nextMtnMileage = lastMileage+mileageInterval;
		nextMtnMileage = sharedPreferences.getLong("nextMtnMileage" , nextMtnMileage);
		
		int maintainTimeInter = sharedPreferences.getInt("MtnTimeInterval", TimeInter);

		tvCurMileage.setText(curMil+"公里");
		// Setting this text triggers the TextWatcher added in addListener, which recomputes and
		// saves the mileage values.
		etPreMaintenance.setText(lastMileage+"");
		
		int index = paserString(mileageInterval);
		spSepMaintenanceMileage.setSelection(index);
		tvTitleMaintenance.setText("下次保养里程: "+ nextMtnMileage +"公里");
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		// Server times are in seconds and are multiplied by 1000 to get the milliseconds that Date
		// expects.
		long time = (long)lastMtnTime*1000;
		Date date = new Date(time);
		// Date.setMonth is lenient, so going past December carries into the next year. For
		// example, October plus 6 months gives April of the following year.
		date.setMonth(date.getMonth()+maintainTimeInter);
		String timestring = dateFormat.format(date);

		Log.i("RCC_DUBUG", "下次保养日期："+timestring);
		// A string saved by alterMaintenanceTime takes precedence; the server-derived time is used
		// only when nothing is stored.
		String nextMtnTime = sharedPreferences.getString("MaintenanceTime", timestring);
		tvTitleMaintenanceTime.setText("下次保养时间: "+ formatString(nextMtnTime));

		time = (long)lastIstTime*1000;
		date = new Date(time);
		// The next inspection is the last inspection moved forward by the server's cycle in years.
		date.setYear(date.getYear()+istCycle);

		timestring = dateFormat.format(date);

		String nextInspectionAt = sharedPreferences.getString("Verification", timestring);
		Log.i("RCC_DUBUG", "下次年审日期："+timestring);
		tvTitleVerification.setText("下次年审时间: "+ formatString(nextInspectionAt));
		
		time = (long)isceTime*1000;
		date = new Date(time);
		timestring = dateFormat.format(date);
		Log.i("RCC_DUBUG", "保险到期日期："+timestring);
		String insuranceTime = sharedPreferences.getString("Insurance", timestring);
		tvTitleInsurance.setText("下次保险时间: " +  formatString(insuranceTime));
	}
	
	/**
	 * Callback for remindService. A null reply leaves the titles as they are and shows a toast
	 * saying the server has no data.
	 */
	@Override
	public void onSuccess(Map tags, Object response) {
		remindResponse = (RemindResponse) response;
		if(remindResponse != null){
			updateUI();
		}else{
			Toast.makeText(this, "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Network or API failure only shows an information dialog; nothing already shown or stored is
	 * changed.
	 */
	@Override
	public void onFail(Map tags, ApiException exception) {
		new AlertDialog.Builder(this).setMessage("网络异常,数据更新失败!").
			setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info)).
			setTitle("提示").
			setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Connects every wheel, header row, the spinner and the mileage field to the methods that
	 * recompute and save, then asks the server for reminder data. The request is made last so that
	 * its reply, handled by updateUI, arrives after all listeners exist.
	 */
	@SuppressLint("NewApi") 
	private void addListener(){

		// Shared handler for all wheels. It picks the group from the wheel's id, refits that
		// group's day wheel and then saves the group. The interval wheel belongs to the
		// maintenance group, so changing it also recomputes the maintenance date.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Log.i("onChanged","触摸事件111111111111");
				switch(wheel.getId()){
				case R.id.maintainYear:
				case R.id.maintainMonth:
				case R.id.maintainDay:
				case R.id.maintenanceTime:
					updateDays(wvMtnYear, wvMtnMonth, wvMtnDay);
					alterMaintenanceTime();
					break;
				case R.id.verificationYear:
				case R.id.verificationMonth:
				case R.id.verificationDay:
					updateDays(wvVftnYear, wvVftnMonth, wvVftnDay);
					alterVerification();
					break;
				case R.id.insuranceYear:
				case R.id.insuranceMonth:
				case R.id.insuranceDay:
					updateDays(wvIsceYear, wvIsceMonth, wvIsceDay);
					alterInsurance();
					break;
				default:break;
				}
				
			}
		};
		
//触摸事件时的回调方法
		OnWheelClickedListener click = new OnWheelClickedListener() {
			@Override
			public void onItemClicked(WheelView wheel, int itemIndex) {
				Log.i("onChanged","触摸事件22222222");
				// Tapping an item scrolls the wheel to it. The resulting position change then
				// reaches the change listener, which does the saving.
				wheel.setCurrentItem(itemIndex, true);
			}
		};
		
		wvMtnYear.addClickingListener(click);
		wvMtnMonth.addClickingListener(click);
		wvMtnDay.addClickingListener(click);
		wvMtnInterval.addClickingListener(click);
		
		wvMtnYear.addChangingListener(listener);
		wvMtnMonth.addChangingListener(listener);
		wvMtnDay.addChangingListener(listener);
		wvMtnInterval.addChangingListener(listener);
	
		wvVftnYear.addClickingListener(click);
		wvVftnMonth.addClickingListener(click);
		wvVftnDay.addClickingListener(click);

		wvVftnYear.addChangingListener(listener);
		wvVftnMonth.addChangingListener(listener);
		wvVftnDay.addChangingListener(listener);

		wvIsceYear.addClickingListener(click);
		wvIsceMonth.addClickingListener(click);
		wvIsceDay.addClickingListener(click);
		
		wvIsceYear.addChangingListener(listener);
		wvIsceMonth.addChangingListener(listener);
		wvIsceDay.addChangingListener(listener);
		
//监听器
		tvBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back to HomeActivity and closes this screen.
				start(HomeActivity.class);
			}
		});
		
		rlMtnMil.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each row flips its own flag and then lets alterItemStatus apply the accordion
				// layout and clear the other flags.
				if(itemFlag[0]){
					itemFlag[0] = false;
				}else{
					itemFlag[0] = true;
				}
				alterItemStatus(0);
			}
		});
		
		rlMtnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemFlag[1]){
					itemFlag[1] = false;
				}else{
					itemFlag[1] = true;
				}
				alterItemStatus(1);
			}
		});
		
		rlExamined.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemFlag[2]){
					itemFlag[2] = false;
				}else{
					itemFlag[2] = true;
				}
				alterItemStatus(2);
			}
		});
		
		rlInsuranceDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemFlag[3]){
					itemFlag[3] = false;
				}else{
					itemFlag[3] = true;
				}
				alterItemStatus(3);
			}
		});
//下拉列表方法
		spSepMaintenanceMileage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Fires when an interval is picked. The new selection is read inside
			// alterMaintenanceMileage, so the callback's arguments are not used.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				alterMaintenanceMileage();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});

		etPreMaintenance.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit, including the setText in updateUI, recomputes the next mileage and
				// saves it.
				alterMaintenanceMileage();
			}
		});
		
		// Passes this activity as the listener, so the result arrives in onSuccess or onFail.
		apiManager.remindService(null, this);
	}
//监听器被触发后改变布局的方法
	@SuppressLint("NewApi") 
	private void alterItemStatus(int item){
		// Accordion behaviour. If the clicked item's flag is now true, only its panel is shown and
		// only its icon is highlighted; if false, every panel is hidden. Every branch then clears
		// the other three flags, so at most one item stays open.
		switch(item){
		case 0:
			if(itemFlag[item]){
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_press));	
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));

				rlMtnMileage.setVisibility(View.VISIBLE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
			}else{
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));	
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));

				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
			}			
			// Clearing the other flags keeps them in step with the hidden panels, so the next
			// click on another row opens it instead of closing it.
			itemFlag[1] = false;
			itemFlag[2] = false;
			itemFlag[3] = false;
			break;
			
		case 1:
			if(itemFlag[item] ){
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_press));
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));

				
				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.VISIBLE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
				
			}else{
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));	
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));

				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
			}			
			itemFlag[2] = false;
			itemFlag[3] = false;
			itemFlag[0] = false;
			break;
			
		case 2:
			if(itemFlag[item]){
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_press));	
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				
				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.VISIBLE);
				flIsceTime.setVisibility(View.GONE);
			}else{
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));	
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				
				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
			}			
			itemFlag[1] = false;
			itemFlag[3] = false;
			itemFlag[0] = false;
			break;
			
		case 3:
			if(itemFlag[item]){
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_press));
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				
				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.VISIBLE);
			}else{
				ivMaintenance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));	
				ivVerification.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivInsurance.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));
				ivMaintenanceTime.setImageDrawable(getResources().getDrawable(R.drawable.sel_normal));

				rlMtnMileage.setVisibility(View.GONE);
				flMtnTime.setVisibility(View.GONE);
				flVftnTime.setVisibility(View.GONE);
				flIsceTime.setVisibility(View.GONE);
			}			
			itemFlag[2] = false;
			itemFlag[1] = false;
			itemFlag[0] = false;
			break;
		default:
			break;
		}
		// Whenever the mileage panel is hidden, the cursor and the soft keyboard are hidden too,
		// so the keyboard does not stay open over a collapsed field.
		if(rlMtnMileage.getVisibility() == View.GONE){
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			etPreMaintenance.setCursorVisible(false);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@SuppressLint("NewApi")
	private void start(Class<?> target){
		Intent intent = new Intent(this,target);
		startActivity(intent);
		// Finishing here removes this screen from the back stack. The transition override comes
		// after finish so that it applies to this switch.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}
//本地存储  计算好的下次保养里程 并更改下次保养里程显示
	private void alterMaintenanceMileage(){
		// Computes the next maintenance mileage as last mileage plus the selected interval, shows
		// it and saves all three values. An empty field counts as 0. For example, an entry of 5000
		// with spinner index 2 (6000) gives 11000. Text that is not a number reaches
		// Long.parseLong, which throws.
		long preMileage=0;
		String string = etPreMaintenance.getText().toString().trim();
		if(string==null || string.isEmpty()){
			 preMileage = 0;
		}else{		
			preMileage = Long.parseLong(etPreMaintenance.getText().toString().trim());
		}
		// The interval is read from the spinner position, not from a stored value, so it always
		// matches what is on screen.
		int interval = mvalueByIndex(spSepMaintenanceMileage.getSelectedItemPosition());

		long nextMileage = preMileage+interval;
		tvTitleMaintenance.setText("下次保养里程: "+ nextMileage +"公里");
		
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("intervalMileage", interval);
		edit.putLong("preMtnMileage", preMileage);
		edit.putLong("nextMtnMileage", nextMileage);
		// commit writes synchronously, so the values are on disk before the method returns.
		edit.commit();
	}
//更改保养日期
	private void alterMaintenanceTime(){
		// Builds the last and next maintenance dates from the wheel indexes and the month
		// interval, shows the next date and saves both dates together with the raw indexes. The
		// indexes are saved so that init can restore the wheels later.
		int curYear = wvMtnYear.getCurrentItem();
		int curMonth = wvMtnMonth.getCurrentItem();
		int curDay = wvMtnDay.getCurrentItem();
		int curInt = wvMtnInterval.getCurrentItem();
		
		Calendar calendar = Calendar.getInstance();
		// The year index is converted back to a calendar year with the same -100 offset used by
		// the year adapter.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) -100 + curYear);
		calendar.set(Calendar.MONTH, curMonth);
		calendar.add(Calendar.MONTH, tvalueByIndex(curInt));
		// If the interval carries past December, calendar.add has already moved the year forward,
		// so the year is moved back by one. The month in the string below then goes above 12. For
		// example, November (index 10) plus 3 months produces "Y-14-d" with the starting year Y,
		// and formatString's lenient parse turns month 14 into February of Y+1.
		if(tvalueByIndex(curInt)+curMonth>=12){
			calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)-1);
		}
		String lastMtnTimeStr = String.valueOf(calendar.get(Calendar.YEAR))+"-"+(curMonth+1)
				+"-"+(curDay+1)+" 00:00:00";
		// The month in this string is 1-based and can exceed 12; formatString relies on lenient
		// parsing to carry the extra months into the year.
		String maintenanceTimeStr = String.valueOf(calendar.get(Calendar.YEAR))+"-"
				+(tvalueByIndex(curInt)+curMonth+1)+"-"+(curDay+1)+" 00:00:00";
		Log.i("alterTime",formatString(maintenanceTimeStr));
		
		tvTitleMaintenanceTime.setText("下次保养时间: "+ formatString(maintenanceTimeStr));
		
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("wvMtnYear", curYear);
		edit.putInt("wvMtnMonth", curMonth);
		edit.putInt("wvMtnDay", curDay);
		edit.putInt("MtnTimeInterval", curInt);
		edit.putString("lastMtnTime", lastMtnTimeStr);
		edit.putString("MaintenanceTime", maintenanceTimeStr);
		edit.commit();
	}
//更改年审时间
	private void alterVerification(){
		// Turns the inspection wheels into a "yyyy-M-d 00:00:00" string, shows it as the next
		// inspection date and saves it together with the wheel indexes. Unlike the maintenance
		// date, no interval is added.
		int curYear = wvVftnYear.getCurrentItem();
		int curMonth = wvVftnMonth.getCurrentItem();
		int curDay = wvVftnDay.getCurrentItem();
		
		Calendar calendar = Calendar.getInstance();

		// The calendar is used only to turn the year index into a year, shifted by -100 as in
		// updateDays.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) -100 + curYear);
		calendar.set(Calendar.MONTH, curMonth);
		
		String d = String.valueOf(calendar.get(Calendar.YEAR))+"-"+(curMonth+1)+"-"+(curDay+1)+" 00:00:00";
		Log.i("alterTime",formatString(d));
		tvTitleVerification.setText("下次年审时间: "+ formatString(d));
		
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("wvVftnYear", curYear);
		edit.putInt("wvVftnMonth", curMonth);
		edit.putInt("wvVftnDay", curDay);
		edit.putString("Verification", d);
		edit.commit();
	}
//更改保险时间
	private void alterInsurance(){
		// Same steps as alterVerification, applied to the insurance wheels, storing the result
		// under "Insurance".
		int curYear = wvIsceYear.getCurrentItem();
		int curMonth = wvIsceMonth.getCurrentItem();
		int curDay = wvIsceDay.getCurrentItem();
		
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) -100 + curYear);
		calendar.set(Calendar.MONTH, curMonth);
		
		String d = String.valueOf(calendar.get(Calendar.YEAR))+"-"+(curMonth+1)+"-"+(curDay+1)+" 00:00:00";
		Log.i("alterTime",formatString(d));
		tvTitleInsurance.setText("下次保险时间: "+ formatString(d));
		
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt("wvIsceYear", curYear);
		edit.putInt("wvIsceMonth", curMonth);
		edit.putInt("wvIsceDay", curDay);
		edit.putString("Insurance", d);
		edit.commit();
	}
	
	/**
	 * Converts a "yyyy-MM-dd HH:mm:ss" string into the Chinese display form "yyyy年MM月dd日"; for
	 * example, "Y-3-5 00:00:00" becomes "Y年03月05日". Null or empty input is returned unchanged. The
	 * parser is lenient by default, so out-of-range months or days carry over into later units.
	 */
	private String formatString(String s){
		try {
			if(s!=null && !"".equals(s)){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA);
				Date date = sdf.parse(s);
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
				s = sdf1.format(date);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If parsing fails, the stack trace is printed and the input is returned unchanged, so the
		// title shows the raw string.
		return s;
	}
	
	/**
	 * The first press of Back (repeat count 0) goes to HomeActivity the same way as the on-screen
	 * back button. Every key event, including that one, returns false to report it as not
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}
	
	/**
	 * Turns an interval wheel index into months; the index must be within 0..9.
	 */
	private int tvalueByIndex(int value){
		return Integer.parseInt(monthIntervalOptions[value]);
	}
	
	/**
	 * Turns a spinner position into kilometres; the position must be within 0..7.
	 */
	private int mvalueByIndex(int value){
		return Integer.parseInt(mileageOptions[value]);
	}
	
	/**
	 * Inverse of mvalueByIndex: it maps a kilometre value to its spinner index, for example 7500
	 * to 4.
	 */
	private int paserString(int value){
		int i = 0;
		switch(value){
		case 3000:
			i = 0;
			break;
		case 5000:
			i = 1;
			break;
		case 6000:
			i = 2;
			break;
		case 7000:
			i = 3;
			break;
		case 7500:
			i = 4;
			break;
		case 8000:
			i = 5;
			break;
		case 9000:
			i = 6;
			break;
		case 10000:
			i = 7;
			break;
		// A value not in mileageOptions falls through to index 0, which selects 3000.
		default:
			break;
		}
		return i;
	}
 }
