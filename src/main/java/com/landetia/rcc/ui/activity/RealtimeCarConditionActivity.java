/*
 * Fragment that shows live vehicle readings as four dial gauges (speed, battery voltage, engine
 * revs, coolant temperature), plus text values and mileage. An OBD data request goes out when the
 * view is created and again on each 30-second timer tick; the timer thread only posts a message,
 * and the Handler calls load on its own thread. Each reply reaches onSuccess, which stores the
 * CarObd and converts its readings to needle angles in updateUI. showPoint then animates each
 * needle from its last angle to the new one, and onDestroy cancels the timer so no further ticks
 * are scheduled.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.CarObd;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RealtimeCarConditionActivity extends Fragment implements
		OnClickListener, IApiListener {
	private TextView rtBackBtn;
	private ImageView speedImageView;
	private ImageView speedpointImageView;
	private ImageView batteryImageView;
	private ImageView batterypointImageView;
	private ImageView engineImageView;
	private ImageView enginepointImageView;
	private ImageView coolImageView;

	private ImageView coolpointImageView;
	private TextView avageoil;

	private TextView speed;

	private TextView batteryVoltage;

	private TextView engineRevs;
	private TextView engineWhater;
	private CarObd carobd;

	Bitmap speedpointBitmap;
	Bitmap speedBitmap;
	Bitmap batteryBitmap;
	Bitmap batterypointBitmap;
	Bitmap engineBitmap;
	Bitmap enginepointBitmap;
	Bitmap coolBitmap;
	Bitmap coolpointBitmap;
	RotateAnimation speedrotateAnimation;
	RotateAnimation batteryrotateAnimation;
	RotateAnimation coolrotateAnimation;
	RotateAnimation enginerotateAnimation;
	/**
	 * Current needle angle for each gauge. Starting at -1 against targets of 0 means the first
	 * showPoint call animates every needle from -1 to 0 degrees.
	 */
	private float ispeedDegree = -1;
	private float iVoltageDegree = -1;
	private float iEngineRevsDegree = -1;
	private float iWaterTemperatureDegree = -1;

	/**
	 * Target angles set by updateUI. showPoint animates toward them and then copies them into the
	 * current angles.
	 */
	private float ispeedDegreeend = 0;
	private float iVoltageDegreeend = 0;
	private float iEngineRevsDegreeend = 0;
	private float iWaterTemperatureDegreeend = 0;
	private TextView textkm;
	private TextView textkmback;

	// timer
	private Timer playTimer;

	private void initView(View view) {

		rtBackBtn = (TextView) view.findViewById(R.id.button_Titleback);

		speedImageView = (ImageView) view.findViewById(R.id.imagespeed);
		speedpointImageView = (ImageView) view
				.findViewById(R.id.imagespeedpoint);

		batteryImageView = (ImageView) view.findViewById(R.id.battery);
		batterypointImageView = (ImageView) view.findViewById(R.id.batterypoint);
		engineImageView = (ImageView) view.findViewById(R.id.engine);
		enginepointImageView = (ImageView) view.findViewById(R.id.enginepoint);
		coolImageView = (ImageView) view.findViewById(R.id.cool);
		coolpointImageView = (ImageView) view.findViewById(R.id.coolpoint);

		avageoil = (TextView) view.findViewById(R.id.textAverageOil);
		speed = (TextView) view.findViewById(R.id.textOilConsumption);

		batteryVoltage = (TextView) view.findViewById(R.id.batteryVoltage);

		engineRevs = (TextView) view.findViewById(R.id.engineRevs);
		engineWhater = (TextView) view.findViewById(R.id.engineWhater);

		// Loads a digital-style font from the app assets and applies it to both mileage text
		// views.
		Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ds-digi-webfont.ttf");
		textkmback = (TextView) view.findViewById(R.id.textkmback);
		textkmback.setTypeface(fontFace);
		textkm = (TextView) view.findViewById(R.id.textkm);
		textkm.setTypeface(fontFace);

		// Runs before any data arrives, drawing the gauges and moving the needles to their initial
		// 0-degree targets.
		showPoint();
	}

	private void addListener() {
		rtBackBtn.setOnClickListener(this);
	}

	private void showPoint() {

		// Every call reloads the dial and needle bitmaps from resources and sets them again,
		// whether or not any angle changed.
		speedBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.speed)).getBitmap();

		speedpointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.speedpoint)).getBitmap();
		speedImageView.setImageBitmap(speedBitmap);
		speedpointImageView.setImageBitmap(speedpointBitmap);

		batteryBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.battery)).getBitmap();

		batterypointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.batterypoint)).getBitmap();
		batteryImageView.setImageBitmap(batteryBitmap);
		batterypointImageView.setImageBitmap(batterypointBitmap);
		engineBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.engine)).getBitmap();

		enginepointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.enginepoint)).getBitmap();

		engineImageView.setImageBitmap(engineBitmap);
		enginepointImageView.setImageBitmap(enginepointBitmap);

		coolBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.cool))
				.getBitmap();

		coolpointBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.coolpoint)).getBitmap();
		coolImageView.setImageBitmap(coolBitmap);
		coolpointImageView.setImageBitmap(coolpointBitmap);

		// rotate each needle from its last angle to the new target angle
		if (ispeedDegree != ispeedDegreeend) {
			// The pivot is the view's center (0.5 of its own width and height), and fillAfter
			// keeps the needle at the end angle instead of snapping back. The speed and rev
			// needles take 30000 ms, the same as the poll interval, while the battery and coolant
			// needles take 5000 ms.
			speedrotateAnimation = new RotateAnimation(ispeedDegree,
					ispeedDegreeend, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			speedrotateAnimation.setFillAfter(true);
			speedrotateAnimation.setDuration(30000);
			speedpointImageView.startAnimation(speedrotateAnimation);
			// Recording the target as the new start means the next call animates only from here,
			// and an unchanged reading skips the animation entirely.
			ispeedDegree = ispeedDegreeend;
		}

		if (iVoltageDegree != iVoltageDegreeend) {

			batteryrotateAnimation = new RotateAnimation(iVoltageDegree,
					iVoltageDegreeend, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			batteryrotateAnimation.setFillAfter(true);
			batteryrotateAnimation.setDuration(5000);
			batterypointImageView.startAnimation(batteryrotateAnimation);
			iVoltageDegree = iVoltageDegreeend;
		}
		if (iEngineRevsDegree != iEngineRevsDegreeend) {

			enginerotateAnimation = new RotateAnimation(iEngineRevsDegree,
					iEngineRevsDegreeend, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			enginerotateAnimation.setFillAfter(true);
			enginerotateAnimation.setDuration(30000);
			enginepointImageView.startAnimation(enginerotateAnimation);
			iEngineRevsDegree = iEngineRevsDegreeend;
		}
		if (iWaterTemperatureDegree != iWaterTemperatureDegreeend) {
			coolrotateAnimation = new RotateAnimation(iWaterTemperatureDegree,
					iWaterTemperatureDegreeend, Animation.RELATIVE_TO_SELF,
					0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			coolrotateAnimation.setFillAfter(true);
			coolrotateAnimation.setDuration(5000);
			coolpointImageView.startAnimation(coolrotateAnimation);

			iWaterTemperatureDegree = iWaterTemperatureDegreeend;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Logs the screen size and density held in LoginActivity's static DisplayMetrics.
		Log.i("realtime", "屏幕分辨率为:" + LoginActivity.dm.widthPixels + " * "
				+ LoginActivity.dm.heightPixels + "dpi"
				+ LoginActivity.dm.densityDpi);
		View view = inflater.inflate(R.layout.realtimecarcondition, container,
				false);
		initView(view);
		addListener();
		load();

		// The timer starts here and is cancelled only in onDestroy.
		creatTimer();
		return view;
	}

	/**
	 * Sends the OBD request with no tag map, so onSuccess and onFail treat every reply as OBD
	 * data.
	 */
	private void load() {

		// send request
		BaseActivity.apiManager.obdInfo(null, RealtimeCarConditionActivity.this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_Titleback:
			back();
			break;
		default:
			break;
		}

	}

	@Override
	public void onSuccess(Map tags, Object data) {
		Log.i("realtimecarcondition", "onsuccess" + data);
		if (data != null) {
			// Non-null data is cast to CarObd, and updateUI does nothing if the fragment is no
			// longer attached.
			carobd = (CarObd) data;
			updateUI();
		} else if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", 0)
					.show();
		}
	}// end onSuccess

	@Override
	public void onFail(Map tags, ApiException error) {
		if (isAdded()) {
			Toast.makeText(getActivity(), "服务器端没有数据", 0)
					.show();
		}
	}

	/**
	 * @param sourceImg
	 *            原图
	 * @param number
	 *            透明度
	 * @return 处理后的图
	 */
	public static Bitmap setAlpha(Bitmap sourceImg, int number) {
		// Copies every pixel, replaces its alpha byte, and builds a new ARGB_8888 bitmap; the
		// source pixels are read into a copy, not altered. The number is a percentage: 50 gives
		// 50*255/100 = 127, so every alpha becomes 0x7F while RGB stays. Values above 100 would
		// exceed 255, so the input is kept within 0 to 100.
		int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
		sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
				sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值
		number = number * 255 / 100;
		for (int i = 0; i < argb.length; i++) {
			argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
		}
		sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(),
				sourceImg.getHeight(), Config.ARGB_8888);
		return sourceImg;
	}

	private void updateUI() {
		if (isAdded()) {
			// A demo login shows fixed readings, but average oil and mileage still come from the
			// reply.
			if (LoginActivity.loginUserName.equals("demo")) { // 演示用户
				avageoil.setText(String.valueOf(carobd.getAverageOil())
						+ "L/100km");
				speed.setText("30L/h");
				batteryVoltage.setText("12V");
				engineRevs.setText("6000rpm");
				engineWhater.setText("60℃");
				ispeedDegreeend = 100;
				// Traced: 12*120/20 = 72, 6000*250/10000 = 150, and 60*120/140 = 51 after int
				// division truncates 51.4.
				iVoltageDegreeend = 12 * 120 / 20;
				iEngineRevsDegreeend = 6000 * 250 / 10000;
				iWaterTemperatureDegreeend = 60 * 120 / 140;

			} else {
				avageoil.setText(String.valueOf(carobd.getAverageOil())
						+ "L/100km");
				speed.setText(String.valueOf(carobd.getSpeed()) + "L/h");

				batteryVoltage.setText(String.valueOf(carobd.getBatteryVoltage())
						+ "V");
				engineRevs.setText(String.valueOf(carobd.getEngineRevs()) + "rpm");
				engineWhater.setText(String.valueOf(carobd
						.getEngineWaterTemperature())
						+ "℃");
				// Scales: speed is used as degrees directly, and each volt is 6 degrees (120/20).
				// Revs map at 250 degrees per 10000 rpm, so 3000 rpm gives 75. Temperature maps at
				// 120 degrees per 140 units, so 70 gives 60.
				ispeedDegreeend = carobd.getSpeed() / 1;
				iVoltageDegreeend = carobd.getBatteryVoltage() * 120 / 20;// 电压
				iEngineRevsDegreeend = carobd.getEngineRevs() * 250.0f / 10000.0f;
				iWaterTemperatureDegreeend = carobd.getEngineWaterTemperature()
						* 120.0f / 140.0f;// 温度

			}
			Log.i("realtimecar", "km" + carobd.getCurMileage());
			textkm.setText(String.valueOf(carobd.getCurMileage()));
			showPoint();
		}
	}// end update ui

	private void creatTimer() {
		playTimer = new Timer();
		// A delay of 0 makes the first tick fire at once, so a second request follows the one from
		// onCreateView right away, then one every 30000 ms. The TimerTask runs on the timer's own
		// thread, so it only posts message 2 and never touches views.
		playTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

		}, 0, 30000);// every 30s
	}

	// handler
	private final Handler handler = new Handler() {
		// Created without a Looper, this Handler uses the looper of the thread that constructs the
		// fragment, so load runs there and not on the timer thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 2:
				load();
				break;
			}
		}
	};

	private void back() {
		// Returns to HomeActivity and finishes the host activity, using the backward
		// right-in/right-out animation.
		Intent intent = new Intent(getActivity(), HomeActivity.class);
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.right_in,
				R.anim.right_out);
		getActivity().finish();

	}

	@Override
	public void onDestroy() {
		// playTimer is null only if onCreateView never ran.
		if (playTimer != null) {
			playTimer.cancel();
		}
		super.onDestroy();
	}

}// end class
