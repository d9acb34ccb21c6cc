/*
 * Shows today's weather and a three-day forecast for a city by chaining two asynchronous API calls
 * through the shared apiManager. requestWth shows the spinner, strips a trailing "市", stores the
 * result in cityName and asks for current weather tagged "currweather". When that reply arrives,
 * onSuccess fills today's views and requests the forecast for the same cityName tagged
 * "daysweather". The forecast reply fills three day slots and ends the chain by hiding the
 * spinner, while onFail ends it early. Weather strings become icons through mWeatherIcon, whose
 * day or night variants are chosen once when the activity is created.
 */
package com.landetia.rcc.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.cache.ImageLoader;
import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.DaysWthDetails;
import com.landetia.rcc.pojo.LastDaysWeather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeatherActivity extends BaseActivity implements View.OnClickListener,
		IApiListener {

	private LoveCarActivity weatherInfo;
	private TextView tvBackBtn;
	private EditText etCity; // 城市搜索框
	private ImageView ivSearch; // 搜索按钮
	private TextView tvCity, // 今日-城市
			tvWeather, // 今日-天气
			tvTemperature, // 今日-气温
			tvWind, // 今日-洗车指数
			tvday1, // 第一天星期
			tvtmp1, // 第一天气温
			tvwth1, // 第一天天气情况
			tvnighttmp1, // 第一天晚上天气
			tvnightwth1, // 第一天晚上天气情况
			tvday2, // 第二天星期
			tvtmp2, // 第二天气温
			tvwth2, // 第二天天气情况
			tvnighttmp2, // 第二天晚上天气
			tvnightwth2, // 第二天晚上天气情况
			tvday3, // 第三天星期
			tvtmp3, // 第三天气温
			tvwth3, // 第三天天气情况
			tvnighttmp3, // 第三天晚上天气
			tvnightwth3, // 第三天晚上天气情况
			tvToday; // 今天
	private ImageView ivTodayPic, // 今日-图片
			ivdayPic1, // 第一天图片
			ivnightPic1, // 第一天图片晚
			ivdayPic2, // 第二天图片
			ivnightPic2, // 第二天图片晚
			ivdayPic3, // 第三天图片
			ivnightPic3, // 第三天图片晚
			ivLocation, // 地理位置图
			ivPic, // 天气图
			ivMyCity; // 我的定位

	/**
	 * Maps a weather description string to a drawable resource id. It is filled once in
	 * initWeatherIconMap and only read after that.
	 */
	private Map<String, Integer> mWeatherIcon; // 天气类型图标处理
	/**
	 * City of the latest request, without any trailing "市". The forecast request and the
	 * location-icon check both read it, so a newer requestWth changes what later replies use.
	 */
	private String cityName; // 当前城市
	private ProgressBar loading;

	private ImageLoader mImageLoader;

	/**
	 * 
	 * Description: 绑定控件
	 * 
	 */
	private void settingView() {
		mImageLoader = new ImageLoader(this);

		tvBackBtn = (TextView) findViewById(R.id.backBtn);
		ivSearch = (ImageView) findViewById(R.id.search_bt);
		etCity = (EditText) findViewById(R.id.search_address);
		ivMyCity = (ImageView) findViewById(R.id.mycity);
		loading = (ProgressBar) findViewById(R.id.loading);
		ivLocation = (ImageView) findViewById(R.id.imageView2);

		tvToday = (TextView) findViewById(R.id.today);
		tvCity = (TextView) findViewById(R.id.city);
		tvWeather = (TextView) findViewById(R.id.weather);
		tvTemperature = (TextView) findViewById(R.id.temperature);
		tvWind = (TextView) findViewById(R.id.wind);
		ivTodayPic = (ImageView) findViewById(R.id.imageView1);

		tvday1 = (TextView) findViewById(R.id.day1);
		tvtmp1 = (TextView) findViewById(R.id.daytmp1);
		tvwth1 = (TextView) findViewById(R.id.daywth1);
		tvnighttmp1 = (TextView) findViewById(R.id.nighttmp1);
		tvnightwth1 = (TextView) findViewById(R.id.nightwth1);
		ivdayPic1 = (ImageView) findViewById(R.id.daypic1);
		ivnightPic1 = (ImageView) findViewById(R.id.nightpic1);

		tvday2 = (TextView) findViewById(R.id.day2);
		tvtmp2 = (TextView) findViewById(R.id.daytmp2);
		tvwth2 = (TextView) findViewById(R.id.daywth2);
		tvnighttmp2 = (TextView) findViewById(R.id.nighttmp2);
		tvnightwth2 = (TextView) findViewById(R.id.nightwth2);
		ivdayPic2 = (ImageView) findViewById(R.id.daypic2);
		ivnightPic2 = (ImageView) findViewById(R.id.nightpic2);

		tvday3 = (TextView) findViewById(R.id.day3);
		tvtmp3 = (TextView) findViewById(R.id.daytmp3);
		tvwth3 = (TextView) findViewById(R.id.daywth3);
		tvnighttmp3 = (TextView) findViewById(R.id.nighttmp3);
		tvnightwth3 = (TextView) findViewById(R.id.nightwth3);
		ivdayPic3 = (ImageView) findViewById(R.id.daypic3);
		ivnightPic3 = (ImageView) findViewById(R.id.nightpic3);

		// Sends the first request for the user's current city. It must come after loading and
		// ivSearch are bound, because requestWth changes their visibility straight away.
		requestWth(HomeActivity.currCity);

	}

	/**
	 * 
	 * Description: 注册监听
	 * 
	 */
	private void addListener() {
		tvBackBtn.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		ivMyCity.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);
		// The icon map is built before settingView sends the first request, so it exists when any
		// reply needs it.
		initWeatherIconMap();
		settingView();
		addListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回主页
		case R.id.backBtn:
			start(HomeActivity.class);
			break;
		// 搜索
		case R.id.search_bt:
			String c = etCity.getText().toString();
			// An empty search box sends no request and leaves the spinner and search button as
			// they are.
			if (c.length() != 0) {
				requestWth(c);
			}
			break;
		// 我的位置
		case R.id.mycity:
			// Clears the search text so the box does not keep showing a city other than the one
			// now being loaded.
			etCity.setText("");
			requestWth(HomeActivity.currCity);
			break;
		}
	}

	/**
	 * 
	 * Description: 页面跳转(切换动画)
	 * 
	 */
	@SuppressLint("NewApi")
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		startActivity(intent);
		// Finishes this activity after starting the target, so going back does not stack another
		// copy. The transition override then applies the slide animation to the switch.
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	/**
	 * 
	 * Description: 后退
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a held Back key navigates home, which stops repeat events
		// from starting HomeActivity several times.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			start(HomeActivity.class);
		}
		return false;
	}

	@Override
	public void onSuccess(Map tags, Object obj) {
		// A null reply only ends the loading state and keeps whatever weather is already on
		// screen.
		if (obj == null) {
			loading.setVisibility(View.GONE);
			ivSearch.setVisibility(View.VISIBLE);
		}
		// 获取当天天气后，连续获取未来3天天气
		else if ("currweather".equals(tags.get("key"))) {
			DaysWthDetails wDetails = (DaysWthDetails) obj;
			if (wDetails.getWeather() != null) {
				// 如果是当前定位城市，显示定位图标
				if (cityName.equals(HomeActivity.currCity)
						|| (cityName + "市").equals(HomeActivity.currCity)) {
					ivLocation.setVisibility(View.VISIBLE);
				} else {
					ivLocation.setVisibility(View.GONE);
				}
				tvWeather.setText(wDetails.getWeather());
				tvTemperature.setText(wDetails.getTmpLow() + "°C~"
						+ wDetails.getTmpHigh() + "°C");
				tvWind.setText("洗车指数：" + wDetails.getXczl());
				tvCity.setText(cityName);
				// 显示天气图片
				if (getWeatherIconMap().containsKey(wDetails.getWeather())) {
					int imgId = getWeatherIconMap().get(wDetails.getWeather());
					ivTodayPic.setImageResource(imgId);
				}
				Map tags2 = new HashMap();
				tags2.put("key", "daysweather");
				// The forecast is requested only after today's weather is shown, so the spinner
				// stays visible across both calls.
				apiManager.getDaysWeather(cityName, tags2, this);
			} else {
				loading.setVisibility(View.GONE);
				ivSearch.setVisibility(View.VISIBLE);
				// A reply with no weather text counts as an unknown city, so the chain stops here
				// and no forecast is requested.
				Toast.makeText(this, "没有查询到该城市天气", Toast.LENGTH_SHORT).show();
			}
		} else {
			// The forecast reply ends the two-step chain, so the spinner is hidden here and not
			// after the current-weather reply.
			loading.setVisibility(View.GONE);
			ivSearch.setVisibility(View.VISIBLE);
			LastDaysWeather daysWeather = (LastDaysWeather) obj;
			ArrayList<DaysWthDetails> weatherList = new ArrayList<DaysWthDetails>();
			// Indices 0, 1 and 2 are read directly below, so the forecast list is expected to hold
			// at least three entries. Each entry's getDay value is passed to week as an offset
			// from today.
			weatherList.addAll(daysWeather.getWthDetail());

			String mWay = week(weatherList.get(0).getDay());
			tvday1.setText("周" + mWay);
			tvtmp1.setText(weatherList.get(0).getTmpLow() + "°C~"
					+ weatherList.get(0).getTmpHigh() + "°C");
			tvwth1.setText(weatherList.get(0).getWeather());
			if (getWeatherIconMap().containsKey(weatherList.get(0).getWeather())) {
				int imgId = getWeatherIconMap().get(
						weatherList.get(0).getWeather());
				ivdayPic1.setImageResource(imgId);
			}

			mWay = week(weatherList.get(1).getDay());
			tvday2.setText("周" + mWay);
			tvtmp2.setText(weatherList.get(1).getTmpLow() + "°C~"
					+ weatherList.get(1).getTmpHigh() + "°C");
			tvwth2.setText(weatherList.get(1).getWeather());
			if (getWeatherIconMap().containsKey(weatherList.get(1).getWeather())) {
				int imgId = getWeatherIconMap().get(
						weatherList.get(1).getWeather());
				ivdayPic2.setImageResource(imgId);
			}

			mWay = week(weatherList.get(2).getDay());
			tvday3.setText("周" + mWay);
			tvtmp3.setText(weatherList.get(2).getTmpLow() + "°C~"
					+ weatherList.get(2).getTmpHigh() + "°C");
			tvwth3.setText(weatherList.get(2).getWeather());
			if (getWeatherIconMap().containsKey(weatherList.get(2).getWeather())) {
				int imgId = getWeatherIconMap().get(
						weatherList.get(2).getWeather());
				ivdayPic3.setImageResource(imgId);
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException exption) {
		// Any failure in either step ends the loading state and shows a network error toast. The
		// screen keeps its earlier values.
		loading.setVisibility(View.GONE);
		ivSearch.setVisibility(View.VISIBLE);
		Toast.makeText(this, "网络异常，天气更新失败！", Toast.LENGTH_SHORT).show();
	}

	private Map<String, Integer> getWeatherIconMap() {
		return mWeatherIcon;
	}

	/**
	 * 
	 * Description: 天气预报(今日+未来3天)
	 * 
	 * @param city
	 *            城市名
	 */
	private void requestWth(String city) {
		loading.setVisibility(View.VISIBLE);
		ivSearch.setVisibility(View.GONE);
		// Removes one trailing "市", so "上海市" becomes "上海". A name without the suffix is used
		// unchanged.
		if (city.endsWith("市")) {
			city = city.substring(0, city.length() - 1);
		}
		cityName = city;
		// 获取当前天气
		Map tags = new HashMap();
		tags.put("key", "currweather");
		apiManager.getCurrWeather(city, tags, this);
	}

	/**
	 * 
	 * Description: 天气类型对应的图片
	 * 
	 */
	private void initWeatherIconMap() {
		mWeatherIcon = new HashMap<String, Integer>();
		mWeatherIcon.put("暴雪", R.drawable.wip_storm_snow);
		mWeatherIcon.put("暴雨", R.drawable.wip_heavy_rain);
		mWeatherIcon.put("大暴雨", R.drawable.wip_storm);
		mWeatherIcon.put("大雪", R.drawable.wip_heavy_snow);
		mWeatherIcon.put("大雨", R.drawable.wip_rain);
		mWeatherIcon.put("雷阵雨", R.drawable.wip_thunderstorm);
		mWeatherIcon.put("雷阵雨冰雹", R.drawable.wip_icy);
		mWeatherIcon.put("特大暴雨", R.drawable.wip_storm);
		mWeatherIcon.put("小雪", R.drawable.wip_light_snow);
		mWeatherIcon.put("小雨", R.drawable.wip_rain);
		mWeatherIcon.put("阴", R.drawable.wip_overcast);
		mWeatherIcon.put("雨夹雪", R.drawable.wip_snow_rain);
		mWeatherIcon.put("阵雪", R.drawable.wip_heavy_snow);
		mWeatherIcon.put("中雪", R.drawable.wip_snow);
		mWeatherIcon.put("中雨", R.drawable.wip_rain);

		// The current hour decides whether five of the types use night or day drawables. Because
		// the map is built only in onCreate, that choice stays fixed for as long as the activity
		// lives.
		Time t = new Time();
		t.setToNow();
		int hour = t.hour;
		Log.i("rcc_weather", "当前几点：" + hour);
		// Hours 0 to 5 and 18 to 23 select the night icons, and hours 6 to 17 select the day
		// icons.
		if ((hour >= 0 && hour < 6) || (hour >= 18)) {
			mWeatherIcon.put("多云", R.drawable.wip_cloudy_n);
			mWeatherIcon.put("沙尘暴", R.drawable.wip_dust_n);
			mWeatherIcon.put("雾", R.drawable.wip_fog_n);
			mWeatherIcon.put("阵雨", R.drawable.wip_showers_n);
			mWeatherIcon.put("晴", R.drawable.wip_sunny_n);
		} else {
			mWeatherIcon.put("多云", R.drawable.wip_cloudy);
			mWeatherIcon.put("沙尘暴", R.drawable.wip_dust);
			mWeatherIcon.put("雾", R.drawable.wip_fog);
			mWeatherIcon.put("阵雨", R.drawable.wip_showers);
			mWeatherIcon.put("晴", R.drawable.wip_sunny);
		}
	}

	/**
	 * 
	 * Description: 星期格式化
	 * 
	 */
	private String week(int id) {
		Calendar c = Calendar.getInstance();
		// Adds the offset to today's Calendar weekday, which runs from 1 for Sunday to 7 for
		// Saturday. Values above 7 wrap around by modulo 7.
		id = c.get(Calendar.DAY_OF_WEEK) + id;
		// 这某一天是这周的第几天
		if (id > 7) {
			// For example, a Friday (6) with offset 2 gives 8, and 8 % 7 = 1, which maps to "日"
			// (Sunday).
			id = id % 7;
		}
		// The number is turned into a string and then into the Chinese weekday character that
		// follows "周" in the labels. A value outside 1 to 7 is returned as its digits.
		String mWay = String.valueOf(id);
		if ("1".equals(mWay)) {
			mWay = "日";
		} else if ("2".equals(mWay)) {
			mWay = "一";
		} else if ("3".equals(mWay)) {
			mWay = "二";
		} else if ("4".equals(mWay)) {
			mWay = "三";
		} else if ("5".equals(mWay)) {
			mWay = "四";
		} else if ("6".equals(mWay)) {
			mWay = "五";
		} else if ("7".equals(mWay)) {
			mWay = "六";
		}
		return mWay;
	}
}
