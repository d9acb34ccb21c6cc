/*
 * Lets the user pick a date, a start and end time and a replay speed on wheel pickers, then
 * requests GPS track history for that window. onCreateView inflates the layout, then initViews
 * fills the wheels and addListener wires them; changing the year or month rebuilds the day wheel
 * through updateDays. A confirm tap shows a loading dialog, and getHistoryData turns the wheel
 * positions into a display string and GMT epoch seconds for apiManager.gpsHistory, with this
 * fragment as the listener. onSuccess and onFail close that dialog and re-enable confirm; on
 * success the result goes to HistoryActivity, otherwise a toast is shown.
 */
package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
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
import com.landetia.rcc.ui.view.LoadingDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Implements both the click handler for its own buttons and the API callback, so the fields set
 * before a request (dialog, playbackDate, playSpeed) are read again in the callbacks.
 */
public class PlaybackFragment extends Fragment implements View.OnClickListener, IApiListener{

	private View		playbackView ;
	private TextView	tvOK ;
	private WheelView	month, year, day ;
	private WheelView	startHour, startMin ;
	private WheelView	endHour, endMin ;
	private Button		speedFast, speedMiddle, speedSlow ;
	private TextView	backHome ;
	/**
	 * curYear is the base of the year wheel: a year index is read as an offset from it in both
	 * updateDays and getHistoryData.
	 */
	private int			curMonth, curYear ;
	private Dialog		dialog ;
	/**
	 * These values are passed unchanged to HistoryActivity as the PLAYBACK_SPEED extra, and the
	 * speed buttons switch between them.
	 */
	private int			fast = 100, middle = 200, slow = 300 ;
	private int			playSpeed = fast ;
	/**
	 * Written by getHistoryData just before the request and read by onSuccess, so it always
	 * describes the most recent query.
	 */
	private String playbackDate ;

	public static final String PLAYBACK_DATE = "playback_date";
	public static final String PLAYBACK_SPEED = "playback_speed" ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Every branch below inflates R.layout.playback, so the screen size does not change which
		// layout is used.
		final DisplayMetrics outMetrics = new DisplayMetrics(); 
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		if (540 == outMetrics.widthPixels && 960 == outMetrics.heightPixels) {
			playbackView = inflater.inflate(R.layout.playback, container, false) ;
		} else if (720 == outMetrics.widthPixels && 1280 == outMetrics.heightPixels) {
			playbackView = inflater.inflate(R.layout.playback, container, false) ;
		} else {
			playbackView = inflater.inflate(R.layout.playback, container, false) ;
		}
		initViews(playbackView) ;
		addListener() ;
		return playbackView ;
	}

    /**
	 * 初始化视图
	 * @param playbackView
	 */
	public void initViews(View playbackView){
		tvOK = (TextView) playbackView.findViewById(R.id.tracking_confirm) ;
		month = (WheelView) playbackView.findViewById(R.id.month) ;
		year = (WheelView) playbackView.findViewById(R.id.year) ;
		day = (WheelView) playbackView.findViewById(R.id.day) ;
		startHour = (WheelView) playbackView.findViewById(R.id.start_hour) ;
		startMin = (WheelView) playbackView.findViewById(R.id.start_min) ;
		endHour = (WheelView) playbackView.findViewById(R.id.end_hour) ;
		endMin = (WheelView) playbackView.findViewById(R.id.end_min) ;
		speedSlow = (Button) playbackView.findViewById(R.id.speed_slow) ;
		speedMiddle = (Button) playbackView.findViewById(R.id.speed_middle) ;
		speedFast = (Button) playbackView.findViewById(R.id.speed_fast) ;
		backHome = (TextView) playbackView.findViewById(R.id.back_home) ;

		Calendar calendar = Calendar.getInstance();

		// For the hour and minute wheels the item index equals the shown value, since each range
		// starts at 0; getHistoryData relies on this and reads indexes directly as hours and
		// minutes.
		startHour.setViewAdapter(new TimeNumericAdapter(getActivity(), 0, 23, 0, "%02d"));
		startMin.setViewAdapter(new TimeNumericAdapter(getActivity(), 0, 59, 0, "%02d"));
		startHour.setCurrentItem(0);
		startHour.setCyclic(true);
		startMin.setCurrentItem(0);
		startMin.setCyclic(true);

		endHour.setViewAdapter(new TimeNumericAdapter(getActivity(), 0, 23, 0, "%02d"));
		endMin.setViewAdapter(new TimeNumericAdapter(getActivity(), 0, 59, 0, "%02d"));
		// The default window runs from 00:00 to 23:59, covering the whole selected day.
		endHour.setCurrentItem(23);
		endHour.setCyclic(true);
		endMin.setCurrentItem(59);
		endMin.setCyclic(true);

		// Calendar.MONTH is zero-based, and the month adapter shows minValue + index, so index
		// curMonth displays curMonth + 1; for example index 2 shows "03".
		curMonth = calendar.get(Calendar.MONTH);
		Log.i("RCC_DEBUG", "curmonth:" + curMonth);
		month.setViewAdapter(new DateNumericAdapter(getActivity(), 1, 12, curMonth, "%02d"));
		month.setCurrentItem(curMonth);
		month.setCyclic(true);

		curYear = calendar.get(Calendar.YEAR);
		Log.i("RCC_DEBUG", "curYear:" + curYear);
		year.setViewAdapter(new DateNumericAdapter(getActivity(), curYear, curYear + 10, 0, null));
		year.setCurrentItem(curYear);
		year.setCyclic(true);

		// Must run after the year and month wheels are set, because the day count is computed from
		// their current items.
		updateDays(year, month, day);
		day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setCyclic(true);
	}

	/**
	 * 添加子控件的监听
	 */
	public void addListener(){
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};
		OnWheelClickedListener click = new OnWheelClickedListener() {
			public void onItemClicked(WheelView wheel, int itemIndex) {
				wheel.setCurrentItem(itemIndex, true);
			}
		};

		tvOK.setOnClickListener(this) ;
		backHome.setOnClickListener(this) ;
		speedFast.setOnClickListener(this) ;
		speedSlow.setOnClickListener(this) ;
		speedMiddle.setOnClickListener(this) ;
		startHour.addClickingListener(click) ;
		startMin.addClickingListener(click) ;
		endHour.addClickingListener(click);
		endMin.addClickingListener(click);
		year.addClickingListener(click);
		month.addClickingListener(click);
		day.addClickingListener(click);
		year.addChangingListener(listener);
		month.addChangingListener(listener);

	}

	/**
	 * Rebuilds the day wheel so that it offers exactly as many days as the selected month has,
	 * then clamps the selected day into that range.
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// 先置为月初，避免切换到较短的月份时日期溢出到下个月
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year index is added to the current year as an offset, which matches how
		// getHistoryData computes the queried year.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		// getActualMaximum accounts for month length and leap years, so for February it yields 28
		// or 29.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(getActivity(), 1, maxDays, today - 1, "%02d"));
		// Keeps the chosen day if the month still has it; otherwise the last day is picked. For
		// example, with day index 30 (the 31st) and a 30-day month, min(30, 31) = 30 and the index
		// becomes 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * 各控件的点击事件
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_home:
				Intent intent = new Intent(getActivity(), HomeActivity.class) ;
				// REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a
				// new one, and the host activity is then finished.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent) ;
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.right_in, R.anim.right_out);
				break;
			case R.id.tracking_confirm:
				// Confirm stays disabled until onSuccess or onFail re-enables it, which blocks
				// duplicate requests from repeated taps.
				tvOK.setClickable(false) ;
				if (dialog != null) {
					dialog.dismiss() ;
					dialog = null ;
				}
				// Any earlier dialog is dismissed first so that only one loading dialog is open
				// and the field refers to it.
				dialog = new LoadingDialog().createLoadingDialog(getActivity(), getString(R.string.playback_searching)) ;
				dialog.setCancelable(true) ;
				dialog.show() ;
				getHistoryData() ;
				break;
			case R.id.speed_slow:
				playSpeed = slow ;
				speedFast.setBackgroundResource(R.drawable.tab_speed_normal);
				speedMiddle.setBackgroundResource(R.drawable.tab_speed_normal);
				speedSlow.setBackgroundResource(R.drawable.tab_speed_click);
				break;
			case R.id.speed_middle:
				playSpeed = middle ;
				speedFast.setBackgroundResource(R.drawable.tab_speed_normal);
				speedMiddle.setBackgroundResource(R.drawable.tab_speed_click);
				speedSlow.setBackgroundResource(R.drawable.tab_speed_normal);
				break;
			case R.id.speed_fast:
				playSpeed = fast ;
				speedFast.setBackgroundResource(R.drawable.tab_speed_click);
				speedMiddle.setBackgroundResource(R.drawable.tab_speed_normal);
				speedSlow.setBackgroundResource(R.drawable.tab_speed_normal);
				break;
			default:
				break;
		}
	}

	/**
	 * 根据查询的日期时间发送获取历史轨迹的网络请求
	 */
	private void getHistoryData() {
		// Year, month and day indexes are turned back into calendar values (offset from curYear,
		// plus one for month and day). playbackDate is built as yyyy/MM/dd HH:mm-HH:mm; for
		// example, month 3, day 5 and 8:00 to 23:59 give ".../03/05 08:00-23:59".
		final int currentYear = year.getCurrentItem() + curYear ;
		final int currentMonth = month.getCurrentItem() + 1 ;
		final int currentDay = day.getCurrentItem() + 1 ;
		final int currentStartHour = startHour.getCurrentItem() ;
		final int currentStartMin = startMin.getCurrentItem() ;
		final int currentEndHour = endHour.getCurrentItem() ;
		final int currentEndMin = endMin.getCurrentItem() ;

		//存入当前查询的日期和时间
		playbackDate = 	new StringBuilder(String.valueOf(currentYear)).append("/")
				.append(numberToString(currentMonth)).append("/").append(numberToString(currentDay))
				.append(" ").append(numberToString(currentStartHour)).append(":").append(numberToString(currentStartMin))
				.append("-").append(numberToString(currentEndHour)).append(":").append(numberToString(currentEndMin)).toString() ;

		//发送网络包,查询历史轨迹
		DateFormat gmtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
		// The wheel times are read as GMT, so the resulting timestamps are not shifted by the
		// device's time zone.
		gmtFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		//查询开始,结束时间的时间戳
		long startTime,endTime ;
		try {
			// The parsed text is unpadded, such as "-3-5 8:0"; SimpleDateFormat still reads it
			// because the number fields are separated by delimiters.
			startTime = gmtFormat.parse(new StringBuilder(String.valueOf(currentYear)).append("-")
					.append(currentMonth).append("-").append(currentDay).append(" ").append(currentStartHour)
					.append(":").append(currentStartMin).toString()).getTime() ;
			endTime = gmtFormat.parse(new StringBuilder(String.valueOf(currentYear)).append("-")
					.append(currentMonth).append("-").append(currentDay).append(" ").append(currentEndHour)
					.append(":").append(currentEndMin).toString()).getTime() ;
			// Date.getTime is in milliseconds, so dividing by 1000 gives epoch seconds, which are
			// then narrowed to int for the request.
			BaseActivity.apiManager.gpsHistory((int) (startTime / 1000), (int) (endTime / 1000), null, this) ;
		} catch (ParseException e) {
			e.printStackTrace() ;
		}
	}

	/**
	 * 数字不足两位时前面补零
	 * @param num
	 * @return
	 */
	private String numberToString(int num) {
		// Pads single-digit values to two digits: 7 gives "07" and 12 stays "12".
		String str = new StringBuilder(String.valueOf(num)).toString() ;
		if (num < 10) {
			str = "0" + num ;
		}
		return str ;
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("RCC_DEBUG", "get history sucess") ;
		// Runs for every response, so the dialog is closed and confirm re-enabled even when no
		// data came back.
		dialog.dismiss() ;
		tvOK.setClickable(true) ;
		if (response != null) {
			// The list is handed to HistoryActivity through its static field rather than through
			// the intent; only the date text and speed travel as extras.
			HistoryActivity.autoGpsInfos = (ArrayList) response ;
			if (HistoryActivity.autoGpsInfos.size() > 0) {
				Intent intent = new Intent(getActivity(), HistoryActivity.class) ;
				intent.putExtra(PLAYBACK_DATE, playbackDate) ;
				intent.putExtra(PLAYBACK_SPEED, playSpeed) ;
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getActivity().startActivity(intent) ;
				getActivity().overridePendingTransition(R.anim.left_in, R.anim.left_out);
			} else {
				Log.i("RCC_DEBUG", "no data list") ;
				Toast.makeText(getActivity(), getString(R.string.playback_nodata), Toast.LENGTH_SHORT).show() ;
			}
		}
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("RCC_DEBUG", "get history fail") ;
		dialog.dismiss() ;
		tvOK.setClickable(true) ;
		// getString and getActivity need the fragment to be attached, so the failure toast is
		// skipped once the fragment has been detached.
		if (isAdded()) {
			Toast.makeText(getActivity(), getString(R.string.playback_searchfail), Toast.LENGTH_SHORT).show() ;
		}
	}

	/**
	 * 历史轨迹的日期控件适配器
	 *
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {

		/**
		 * Holds the index most recently requested by getItem.
		 */
		int currentItem;

		int currentValue;

		private String format ;

		private int minValue ;

		/**
		 * Text size 16 is applied to every label this adapter creates; with a null format,
		 * getItemText prints plain numbers, which the year wheel uses.
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue, int current, String format) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			this.format = format ;
			this.minValue = minValue ;

			setTextSize(16);
		}


		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setPadding(0, 5, 15, 5) ;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public CharSequence getItemText(int index) {
			String result ;
			// Returns null for indexes outside 0 to getItemsCount() - 1; otherwise the label is
			// minValue + index, so index 0 on the day wheel shows "01".
			if (index >= 0 && index < getItemsCount()) {
				int value = minValue + index ;
				if (format != null) {
					result = String.format(format, value) ;
				} else {
					result = Integer.toString(value);
				}
			} else {
				return null ;
			}
			return result;
		}

	}

	/**
	 * 时间控件适配器
	 *
	 */
	private class TimeNumericAdapter extends NumericWheelAdapter {

		int currentItem;

		int currentValue;

		private String format ;

		private int minValue ;

		public TimeNumericAdapter(Context context, int minValue, int maxValue, int current, String format) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			this.format = format ;
			this.minValue = minValue ;

			setTextSize(16);
		}


		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Unlike the date adapter, which pads 15 on the right only, time labels use even
			// padding of 5 on every side.
			view.setPadding(5, 5, 5, 5) ;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public CharSequence getItemText(int index) {
			String result ;
			// Formats labels in the same way as DateNumericAdapter: minValue + index, with null
			// outside the range.
			if (index >= 0 && index < getItemsCount()) {
				int value = minValue + index ;
				if (format != null) {
					result = String.format(format, value) ;
				} else {
					result = Integer.toString(value);
				}
			} else {
				return null ;
			}
			return result;
		}

	}
	
}
