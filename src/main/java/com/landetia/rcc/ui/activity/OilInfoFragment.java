/*
 * Shows fuel use from driving records as a daily bar chart, plus figures for the latest trip.
 * onCreateView binds the views, records today's day of month and draws an all-zero chart. Each
 * onResume asks the API manager for oil analysis; onSuccess clears the chart container and passes
 * the list to updateUI. updateUI fills the latest-trip fields, sums distance and litres per day of
 * month into 31-slot arrays, copies the litres into dayOil and calls reflashData, which rebuilds
 * the dataset, renderer and chart view from those shared arrays. Tapping a bar opens a dialog with
 * that day's distance and litres.
 */
package com.landetia.rcc.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.Drives;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Serves both as the click listener for the home button and as the callback for the oilAnalyze
 * request.
 */
public class OilInfoFragment extends Fragment implements View.OnClickListener,
		IApiListener {
	private static final String TAG = "RCC_Oil";
	private XYMultipleSeriesDataset dataset1;
	private GraphicalView v1;
	private ArrayList<Drives> drivesList;
	private View oilinfoView;
	private Button btBackHome;
	private LinearLayout layout;
	/**
	 * Count of records in the last list handled by updateUI; it is static and public, so the value
	 * is shared across instances.
	 */
	public static int drivesLength;
	private TextView tvBeginAT, tvEndAT, tvDistance, tvOil, tvAverageOil,
			tvDayDistance, tvDayOil;
	/**
	 * Per-day kilometre totals, with slot d-1 holding day d; the boxed elements start as null, so
	 * they are zeroed in initView and updateUI before any addition unboxes them.
	 */
	private Integer[] sumDistance = new Integer[31];
	/**
	 * Holds litres per day, not an average: each record adds average_oil * distance / 100 to its
	 * day's slot.
	 */
	private float[] sumAverageOil = new float[31];
	/**
	 * Bar heights for the chart; y keeps a reference to this same array, so it is filled in place
	 * and never reassigned.
	 */
	private float[] dayOil = new float[31];
	/**
	 * Today's day of month as two digits, e.g. "07", which Integer.parseInt turns into 7.
	 */
	private String CurrOsTime;
	/**
	 * One-element array whose single entry is the series title; its length makes buildDataset
	 * build exactly one series.
	 */
	private String[] CurryearTime = new String[1];
	/**
	 * Each reflashData call appends days1 and dayOil again, but buildDataset reads only index 0;
	 * because those are the same array objects every time, index 0 always shows the current
	 * values.
	 */
	private List<String[]> x = new ArrayList<String[]>();
	private List<float[]> y = new ArrayList<float[]>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		oilinfoView = inflater.inflate(R.layout.oilinfo, container, false);
		// initView has to run before addListener, which needs btBackHome; it also draws a first
		// chart, so the container holds one before any data arrives.
		initView();
		addListener();
		return oilinfoView;
	}

	private void addListener() {
		btBackHome.setOnClickListener(this);
	}

	private void initView() {
		tvBeginAT = (TextView) oilinfoView
				.findViewById(R.id.tv_begin_at_oilinfo);
		tvEndAT = (TextView) oilinfoView.findViewById(R.id.tv_end_at_oilinfo);
		tvDistance = (TextView) oilinfoView
				.findViewById(R.id.tv_distance_oilinfo);
		tvOil = (TextView) oilinfoView.findViewById(R.id.tv_oil_oilinfo);
		tvAverageOil = (TextView) oilinfoView
				.findViewById(R.id.tv_averageoil_oilinfo);
		tvDayDistance = (TextView) oilinfoView
				.findViewById(R.id.tv_daydistance_oilinfo);
		tvDayOil = (TextView) oilinfoView.findViewById(R.id.tv_dayoil_oilinfo);
		btBackHome = (Button) oilinfoView.findViewById(R.id.oilinfo_backHome);
		layout = (LinearLayout) oilinfoView.findViewById(R.id.chartlinear);
		// Loads the digital-style font from assets once and applies it to the seven figure fields.
		Typeface fontFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/ds-digi-webfont.ttf");
		tvBeginAT.setTypeface(fontFace);
		tvEndAT.setTypeface(fontFace);
		tvAverageOil.setTypeface(fontFace);
		tvDayDistance.setTypeface(fontFace);
		tvDayOil.setTypeface(fontFace);
		tvDistance.setTypeface(fontFace);
		tvOil.setTypeface(fontFace);
		// 获得当前是本月的第几天
		SimpleDateFormat OsTIME = new SimpleDateFormat("dd", Locale.CHINA);
		CurrOsTime = OsTIME.format(System.currentTimeMillis());
		Log.i(TAG, "CurrOsTime =" + CurrOsTime);
		// Zeroing here makes the boxed sumDistance safe to add to and gives the first chart
		// all-zero bars.
		for (int i = 1; i < 32; i++) {
			dayOil[i - 1] = (float) 0;
			sumDistance[i - 1] = 0;
		}
		reflashData();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("rcc_oil", "请求油耗信息·····");
		// Sent on every resume, so returning to the fragment refreshes the data; the result comes
		// back through onSuccess or onFail with this fragment as listener.
		BaseActivity.apiManager.oilAnalyze(null, this);
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		if (response != null) {
			// The response is taken to be an ArrayList of Drives; any other type fails here with a
			// ClassCastException.
			drivesList = (ArrayList<Drives>) response;
			layout.removeAllViews(); // 清除旧图表，再按新数据重绘
			updateUI();
		} else if (getActivity() != null) {
			Toast.makeText(getActivity(), "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
	}

	private void updateUI() {
		// Does nothing once the fragment is detached; in that case the container, already cleared
		// by onSuccess, stays without a chart.
		if (isAdded()) {
			drivesLength = drivesList.size();
			if (drivesLength > 0) {
				// The last list element is treated as the latest record; its timestamps are in
				// seconds, hence the multiplication by 1000 below.
				long beginTime = drivesList.get(drivesLength - 1).getBegin_at()
						.intValue();
				long endTime = drivesList.get(drivesLength - 1).getEnd_at()
						.intValue();
				long noteTime = drivesList.get(drivesLength - 1).getCreate_at()
						.intValue();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				SimpleDateFormat BeginAtTime = new SimpleDateFormat("HH:mm",
						Locale.CHINA);
				SimpleDateFormat DayTime = new SimpleDateFormat("dd",
						Locale.CHINA);
				String strBeginTime = BeginAtTime.format((long) beginTime*1000);
				String strEndTime = BeginAtTime.format((long) endTime*1000);
				String CurrNoteTime = simpleDateFormat.format((long) noteTime*1000);
				// Replaces the full date string with just the day of month, e.g. "09", which later
				// picks the bucket shown in the two day fields.
				CurrNoteTime = DayTime.format((long) noteTime*1000);
				Integer intDistence = drivesList.get(drivesLength - 1)
						.getDistance();
				float floAverageOil = drivesList.get(drivesLength - 1)
						.getAverage_oil();
				// The average is per 100 km: 8.0 L/100km over 150 km gives 8.0 / 100 * 150 = 12.0
				// L.
				float floOil = (floAverageOil / 100) * intDistence;
				tvBeginAT.setText(strBeginTime);
				tvEndAT.setText(strEndTime);
				tvDistance.setText(String.valueOf(intDistence));
				tvOil.setText(String.valueOf(round(floOil, 2,
						BigDecimal.ROUND_HALF_UP)));
				// A zero-distance trip shows 0 as its average, whatever value is stored.
				if (intDistence == 0) {
					tvAverageOil.setText("0");
				} else {
					tvAverageOil.setText(String.valueOf(floAverageOil));
				}
				// Clears all 31 buckets so that a repeated response does not add onto the previous
				// totals.
				for (int q = 0; q < 31; q++) {
					sumAverageOil[q] = 0;
					sumDistance[q] = 0;
					dayOil[q] = 0;
				}
				// Buckets every record by day of month only; month and year are not compared, so
				// records from different months with the same day number share one slot.
				for (int i = 0; i < drivesLength; i++) {
					long dayTime = drivesList.get(i).getCreate_at().intValue();
					String strdayTime = DayTime.format((long) dayTime*1000);
					Log.i("RCC_Oil", "strdayTime：" + Integer.parseInt(strdayTime) + ";" +
							"getDistance=" + drivesList.get(i).getDistance());
					// Day d goes to index d-1 in every case. For example, a record on day 3 with
					// 40 km at 7.5 L/100km adds 40 to sumDistance[2] and 3.0 to sumAverageOil[2].
					// A day outside 1..31 matches no case and is skipped.
					switch (Integer.parseInt(strdayTime)) {
					case 1:
						sumDistance[0] = sumDistance[0]
								+ drivesList.get(i).getDistance();
						sumAverageOil[0] = sumAverageOil[0]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 2:
						sumDistance[1] = sumDistance[1]
								+ drivesList.get(i).getDistance();
						sumAverageOil[1] = sumAverageOil[1]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 3:
						sumDistance[2] = sumDistance[2]
								+ drivesList.get(i).getDistance();
						sumAverageOil[2] = sumAverageOil[2]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 4:
						sumDistance[3] = sumDistance[3]
								+ drivesList.get(i).getDistance();
						sumAverageOil[3] = sumAverageOil[3]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 5:
						sumDistance[4] = sumDistance[4]
								+ drivesList.get(i).getDistance();
						sumAverageOil[4] = sumAverageOil[4]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 6:
						sumDistance[5] = sumDistance[5]
								+ drivesList.get(i).getDistance();
						sumAverageOil[5] = sumAverageOil[5]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 7:
						sumDistance[6] = sumDistance[6]
								+ drivesList.get(i).getDistance();
						sumAverageOil[6] = sumAverageOil[6]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 8:
						sumDistance[7] = sumDistance[7]
								+ drivesList.get(i).getDistance();
						sumAverageOil[7] = sumAverageOil[7]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 9:
						sumDistance[8] = sumDistance[8]
								+ drivesList.get(i).getDistance();
						sumAverageOil[8] = sumAverageOil[8]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 10:
						sumDistance[9] = sumDistance[9]
								+ drivesList.get(i).getDistance();
						sumAverageOil[9] = sumAverageOil[9]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 11:
						sumDistance[10] = sumDistance[10]
								+ drivesList.get(i).getDistance();
						sumAverageOil[10] = sumAverageOil[10]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 12:
						sumDistance[11] = sumDistance[11]
								+ drivesList.get(i).getDistance();
						sumAverageOil[11] = sumAverageOil[11]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 13:
						sumDistance[12] = sumDistance[12]
								+ drivesList.get(i).getDistance();
						sumAverageOil[12] = sumAverageOil[12]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 14:
						sumDistance[13] = sumDistance[13]
								+ drivesList.get(i).getDistance();
						sumAverageOil[13] = sumAverageOil[13]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 15:
						sumDistance[14] = sumDistance[14]
								+ drivesList.get(i).getDistance();
						sumAverageOil[14] = sumAverageOil[14]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 16:
						sumDistance[15] = sumDistance[15]
								+ drivesList.get(i).getDistance();
						sumAverageOil[15] = sumAverageOil[15]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 17:
						sumDistance[16] = sumDistance[16]
								+ drivesList.get(i).getDistance();
						sumAverageOil[16] = sumAverageOil[16]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 18:
						sumDistance[17] = sumDistance[17]
								+ drivesList.get(i).getDistance();
						sumAverageOil[17] = sumAverageOil[17]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 19:
						sumDistance[18] = sumDistance[18]
								+ drivesList.get(i).getDistance();
						sumAverageOil[18] = sumAverageOil[18]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 20:
						sumDistance[19] = sumDistance[19]
								+ drivesList.get(i).getDistance();
						sumAverageOil[19] = sumAverageOil[19]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 21:
						sumDistance[20] = sumDistance[20]
								+ drivesList.get(i).getDistance();
						sumAverageOil[20] = sumAverageOil[20]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 22:
						sumDistance[21] = sumDistance[21]
								+ drivesList.get(i).getDistance();
						sumAverageOil[21] = sumAverageOil[21]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 23:
						sumDistance[22] = sumDistance[22]
								+ drivesList.get(i).getDistance();
						sumAverageOil[22] = sumAverageOil[22]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 24:
						sumDistance[23] = sumDistance[23]
								+ drivesList.get(i).getDistance();
						sumAverageOil[23] = sumAverageOil[23]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 25:
						sumDistance[24] = sumDistance[24]
								+ drivesList.get(i).getDistance();
						sumAverageOil[24] = sumAverageOil[24]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 26:
						sumDistance[25] = sumDistance[25]
								+ drivesList.get(i).getDistance();
						sumAverageOil[25] = sumAverageOil[25]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 27:
						sumDistance[26] = sumDistance[26]
								+ drivesList.get(i).getDistance();
						sumAverageOil[26] = sumAverageOil[26]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 28:
						sumDistance[27] = sumDistance[27]
								+ drivesList.get(i).getDistance();
						sumAverageOil[27] = sumAverageOil[27]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 29:
						sumDistance[28] = sumDistance[28]
								+ drivesList.get(i).getDistance();
						sumAverageOil[28] = sumAverageOil[28]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 30:
						sumDistance[29] = sumDistance[29]
								+ drivesList.get(i).getDistance();
						sumAverageOil[29] = sumAverageOil[29]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					case 31:
						sumDistance[30] = sumDistance[30]
								+ drivesList.get(i).getDistance();
						sumAverageOil[30] = sumAverageOil[30]
								+ drivesList.get(i).getAverage_oil()
								* drivesList.get(i).getDistance() / 100;
						break;
					}
				}
				// The day of the latest record, not today, selects the bucket shown in the day
				// distance and day oil fields.
				int day = Integer.parseInt(CurrNoteTime);
				Log.i(TAG, "记录日期（日） = " + day);
				tvDayDistance.setText(String.valueOf(sumDistance[day - 1]));// 显示最新一条记录所在日期的数据
				tvDayOil.setText(String.valueOf(round(sumAverageOil[day - 1], 2,
						BigDecimal.ROUND_HALF_UP)));
				// Copied element by element because the chart data holds the dayOil array object
				// itself.
				for (int k = 0; k < 31; k++) {
					dayOil[k] = sumAverageOil[k];
				}
				reflashData();
			} else {
				// With no records, the demo user gets random bars of 0 to 49 litres for days 1
				// through today, and later days keep whatever dayOil already held; any other user
				// gets all zeros.
				if (LoginActivity.loginUserName.equals("demo")){
					Random rom = new Random(); 
					for (int i = 1; i < Integer.parseInt(CurrOsTime) + 1; i++) {
						dayOil[i - 1] = rom.nextInt(50);// 演示账号用50L以内的随机数据作图
					}
				}else{
					for (int i = 1; i < 32; i++) {
						dayOil[i - 1] = 0;// 没有记录时每天都按0作图
					}
				}
				reflashData();
			}
		}
	}

	String[] title = new String[] { "日期（日）" };
	private String[] days1 = new String[31];

	/**
	 * Rebuilds the whole chart from days1 and dayOil and appends a new view to layout. A caller
	 * that already has a chart in the container must clear it first, as onSuccess does.
	 */
	private void reflashData() {
		for (int i = 1; i < 32; i++) {
			days1[i - 1] = i + " ";// x坐标上面的时间标志
		}
		x.add(days1);
		y.add(dayOil);
		SimpleDateFormat yearTIME = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
		// The series title is the current year and month from the clock, not from the records.
		CurryearTime[0] = yearTIME.format(System.currentTimeMillis());
		Log.i(TAG, "CurryearTime[0]=" + CurryearTime[0]);
		dataset1 = buildDataset(CurryearTime, x, y); // 生成数据
		int[] colors = new int[] { Color.parseColor("#0066cc") };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		renderer = buildRenderer(colors, styles, true); // 生成渲染器
		// The y range is fixed at 0 to 63 L, so larger daily totals run past the top of the chart.
		setChartSettings(renderer, "", "", "每天耗油量:(L)", 0, 63, Color.RED,
				Color.RED); // 控制图表
		v1 = ChartFactory.getBarChartView(getActivity(), dataset1, renderer,
				null);
		graphicalViewAddListener();
		layout.addView(v1, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT));
	}

	private CategorySeries series;
	private SeriesSelection seriesSelection;
	private int selectionValue;
	private Dialog searchDialog;
	private XYMultipleSeriesRenderer renderer;

	/**
	 * Creates one series renderer per colour, here a single blue one, with 0.5 spacing for value
	 * labels.
	 */
	private XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles, boolean fill) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			r.setChartValuesSpacing((float) 0.5);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * Builds one series per title, pairing titles[i] with xValues.get(i) and yValues.get(i). The x
	 * array supplies only the count, so yV must have at least that many entries. The last series
	 * built stays in the series field, which the click log reads.
	 */
	private XYMultipleSeriesDataset buildDataset(String[] titles,
			List<String[]> xValues, List<float[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			series = new CategorySeries(titles[i]);
			String[] xV = xValues.get(i);
			float[] yV = yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(yV[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	@SuppressWarnings("deprecation")
	private void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, int yMin, double yMax,
			int axesColor, int labelsColor) {
		// AChartEngine margins are given in the order top, left, bottom, right.
		renderer.setMargins(new int[] { 20, 50, 10, 20 });
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setLabelsTextSize(18);
		renderer.setLegendTextSize(20);
		renderer.setChartTitleTextSize(30);
		renderer.setAxisTitleTextSize(25);
		// Replaced further down by setXLabels(0).
		renderer.setXLabels(7);
		renderer.setYLabels(10);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		// Allows horizontal panning only, so the roughly 11-day window can be dragged across the
		// month.
		renderer.setPanEnabled(true, false);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setZoomButtonsVisible(true);
		renderer.setBarSpacing(0.2);
		renderer.setFitLegend(true);
		// 以下几行语句控制x坐标滚动区间,将区间设置为（当前日期-5）至（当前日期+5）天
		if (Integer.parseInt(CurrOsTime)>5) {
			renderer.setXAxisMin((Integer.parseInt(CurrOsTime)-5) + 0.4);
			if ((Integer.parseInt(CurrOsTime) +5) < 32) {
				renderer.setXAxisMax((Integer.parseInt(CurrOsTime)
						+5) + 0.4);
			} else {
				renderer.setXAxisMax(31.4);
			}
		} else {
			renderer.setXAxisMin((double) (0));
			renderer.setXAxisMax((double) (10.4));
		}
		// Zero numeric labels, so only the day text labels added below appear on the x axis.
		renderer.setXLabels(0);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#3c3c3c"));
		renderer.setClickEnabled(true);
		// A touch within this buffer of a bar still selects it.
		renderer.setSelectableBuffer(10);
		// 屏蔽X轴默认标注，把x坐标变为天，用这一段来实现相邻两个坐标的显示问题
		for (int i = 1; i < 32; i++) {
			// Label i sits at x = i, so the x value of a bar equals its day number, and the click
			// handler relies on that.
			renderer.addXTextLabel(i, days1[i - 1]);
		}
	}

	private void graphicalViewAddListener() {
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null when the touch was not on or near a bar, in which case the tap is ignored.
				seriesSelection = v1.getCurrentSeriesAndPoint();
				if (seriesSelection != null) {
					// The x value is the day number from 1 to 31; searchUser uses it as index
					// selectionValue - 1.
					selectionValue = (int) seriesSelection.getXValue();
					Log.i(TAG,
							"seriesSelection.getXValue()=" + selectionValue
									+ ";series.getItemCount()="
									+ series.getItemCount());
					v1.repaint(); // 重绘
					// searchUser reads the seriesSelection and selectionValue set just above.
					searchUser();
				}
			}
		});
	}

	@Override
	public void onFail(Map tags, ApiException exception) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the home button is handled; it returns to HomeActivity with a slide animation.
		switch (v.getId()) {
		case R.id.oilinfo_backHome:// 回首页
			start(HomeActivity.class);
			getActivity().overridePendingTransition(R.anim.right_in,
					R.anim.right_out);
			break;
		}
	}

	private void start(Class<?> c) {
		Intent intent = new Intent(getActivity(), c);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果 Activity 在当前任务的堆栈中已经存在，那么，在它之上的所有 Activity 都会被关闭，让它来响应该 Intent
		startActivity(intent);
	}

	private float round(float value, int decimalPlace, int roundingMethod) {
		// BigDecimal(float) takes the float's exact binary value, and setScale then rounds it;
		// e.g. 7.126 with 2 places and ROUND_HALF_UP becomes 7.13, and floatValue converts it
		// back.
		BigDecimal bd = new BigDecimal(value);
		float d = bd.setScale(decimalPlace, roundingMethod).floatValue();
		return d;
	}

	// 弹窗显示所选日期的行驶里程和油耗
	@SuppressWarnings("deprecation")
	private void searchUser() {
		// A new dialog is built on each tap from the shared prompt layout; its title and content
		// views are reused for distance and litres.
		searchDialog = new Dialog(getActivity());
		searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		searchDialog.setContentView(R.layout.prompts_dialog);
		TextView curroil = (TextView) searchDialog
				.findViewById(R.id.tishi_content);
		TextView currdistance = (TextView) searchDialog
				.findViewById(R.id.tishi_title);
		View divider = (View) searchDialog.findViewById(R.id.divider);
		TextView confirm = (TextView) searchDialog
				.findViewById(R.id.confirm_bt);
		TextView cancel = (TextView) searchDialog.findViewById(R.id.cancel_bt);
		// Hiding the cancel button and divider leaves a single confirm button.
		divider.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT;
		currdistance.setLayoutParams(lp);
		currdistance.setTextSize(16);
		curroil.setTextSize(16);
		// The distance comes from sumDistance for the tapped day and the litres from the bar value
		// itself, shown to one decimal, e.g. 12.36 shows as 12.4.
		currdistance.setText("本月" + selectionValue + "号的行驶里程："
				+ sumDistance[selectionValue - 1] + " km");
		curroil.setText("总油耗量："
				+ new DecimalFormat("#0.0").format(seriesSelection.getValue())
				+ " L");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("RCC_DEBUG", "cancel button");
				// Confirm only closes the dialog; nothing else changes.
				searchDialog.dismiss();
			}
		});
		searchDialog.show();
	}
}
