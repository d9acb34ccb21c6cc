/*
 * Shows a two-bar chart comparing records whose inspection is not yet due with those that are due.
 * addListener asks the shared apiManager for the counts with this activity as listener. onSuccess
 * copies them from InspectionState through setData, while a null response or onFail fills zeros.
 * Every path sets the two labels in days1 and calls reflashData, which builds the dataset and
 * renderer and adds a chart view to the layout. The exit label returns to RccadminActivity through
 * start.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landetia.rcc.R;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.IApiListener;
import com.landetia.rcc.pojo.InspectionState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class AdminInspectionActivity extends Activity implements IApiListener, View.OnClickListener {
	private TextView tView;
	private LinearLayout layout;
	
	private GraphicalView v1;
	private XYMultipleSeriesDataset dataset1;
	/**
	 * These lists hold references to dayOil and days1. buildDataset reads only their first entries
	 * because title has one element, so later writes to those arrays still reach the chart.
	 */
	private List<float[]> y = new ArrayList<float[]>();
	private List<String[]> x = new ArrayList<String[]>();
	/**
	 * Bar heights: index 0 counts inspections not yet due, and index 1 counts those that are due.
	 */
	private float[] dayOil = new float[2];
	private String[] days1 = new String[2];
	private String[] title = new String[] { "" };
	private InspectionState inspectionState;
	/**
	 * Top of the data range before 20 is added as headroom. It stays 100 unless setData replaces
	 * it with the value from AdminMaintainActivity.getMaxData.
	 */
	private float MaxYAxis=100;//坐标轴y的最大值
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_inspection_table);
		initView();
		addListener();

	}

	private void addListener() {
		tView.setOnClickListener(this);
		BaseActivity.apiManager.getInspectionList(null, this);
	}

	private void initView() {
		tView = (TextView) findViewById(R.id.ait_exit);
		layout=(LinearLayout)findViewById(R.id.ait_chartlinear);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ait_exit:
			((TextView) v).setTextColor(Color.BLACK);
			start(RccadminActivity.class);
			break;
		}
	}

	private void reflashData() {
		
		x.add(days1);
		y.add(dayOil);
	    dataset1 = buildDataset(title, x, y);

		int[] colors={Color.parseColor("#0066cc")};
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles, true);
		// The Y axis runs from 0 to MaxYAxis plus 20, for example 0 to 120 with the default, which
		// leaves room for the printed bar values.
		setChartSettings(renderer, "", "", "", 0, MaxYAxis+20, Color.RED, Color.RED);
		// Each run adds a new chart view that fills the layout.
		v1=ChartFactory.getBarChartView(this, dataset1, renderer, null);
		layout.addView(v1, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT));

	}
	private XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles, boolean fill) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i]);
			r.setChartValuesSpacing(0.5f);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	private XYMultipleSeriesDataset buildDataset(String[] titles,
			List<String[]> xValues, List<float[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
		// When toXYSeries converts the series, the two values get x positions 1 and 2, which match
		// the text labels placed in setChartSettings.
		CategorySeries series = new CategorySeries(titles[i]);
		String[] xV = xValues.get(i);
		float[] yV = yValues.get(i);
		// The point count follows the label array, so each yValues entry must be at least as long
		// as its matching xValues entry.
		int seriesLength = xV.length;
		for (int k = 0; k < seriesLength; k++)
		series.add(yV[k]);
		dataset.addSeries(series.toXYSeries());
		}
		return dataset;
		}
	private void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, int xMin,
			double yMax, int axesColor, int labelsColor) {
		// achartengine reads margins as top, left, bottom, right.
		renderer.setMargins(new int[]{20, 35, 10, 0});
		renderer.setChartTitle(title);

		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setYAxisMin(xMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setLabelsTextSize(22f);
		renderer.setLegendTextSize(18f);
		renderer.setChartTitleTextSize(30f);  
        renderer.setAxisTitleTextSize(15f); 
		renderer.setXLabels(7);
		renderer.setYLabels(20);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setPanEnabled(false, false);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);
		renderer.setDisplayChartValues(true);
		renderer.setChartValuesTextSize(25f);
		renderer.setZoomButtonsVisible(false);
		renderer.setZoomEnabled(false);
		renderer.setBarWidth(50);
		renderer.setBarSpacing(0.2);
		renderer.setFitLegend(true);


		renderer.setXAxisMin(0);
		renderer.setXAxisMax(3);
		// Setting zero numeric X labels replaces the count of 7 set above, so only the two text
		// labels appear.
		renderer.setXLabels(0);
		// The X axis spans 0 to 3, leaving one empty unit at each side. The bars at x 1 and 2 get
		// days1[0] and days1[1].
		for (int i = 1; i < 3; i++) {
		renderer.addXTextLabel(i, days1[i-1]);
		}
		
		
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#adadad"));
		}
	
	private void start(Class<?> c) {
		Intent intent = new Intent(this, c);
		// CLEAR_TOP removes any activities above an existing RccadminActivity in the task instead
		// of stacking a new copy. finish then closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("admin_dbg", "Inspectiong onsuccess!"+response);
		if (response != null) {
		    inspectionState = (InspectionState)response;
			setData();
		}
		else
		{	dayOil[0]=0f;
		    dayOil[1]=0f;
		    days1[0]="未到期";
		    days1[1]="已到期";
		    
			reflashData();
			Toast.makeText(this, "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
		
	}

	private void setData() {
		//图表横坐标从左到右的值分别是对应列的坐标值。如1表示第一列的下面对应的坐标值
		dayOil[0]=inspectionState.getBefore_inspection();
		dayOil[1]=inspectionState.getNearby_inspection();
		
		days1[0]="未到期";
		days1[1]="已到期";
		// Only this data path changes MaxYAxis. The zero-fill paths keep the current value.
		MaxYAxis=AdminMaintainActivity.getMaxData(dayOil);
		reflashData();
	}

	@Override
	public void onFail(Map tags, ApiException e) {
		Log.i("admin_dbg", "Inspectiong onFail!");
		// A failed request still draws the labelled chart with zero-height bars before the failure
		// toast appears.
		dayOil[0]=0f;
	    dayOil[1]=0f;
	    days1[0]="未到期";
	    days1[1]="已到期";
		reflashData();	
		Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
	}

}
