/*
 * Fetches a maintenance summary through the shared API manager and shows it as a three-bar chart.
 * initView binds the views and makes the exit label finish the activity with a slide transition.
 * It then sends the request. The IApiListener callbacks fill dayOil with the three counts and
 * days1 with their labels, then call reflashData. reflashData builds the achartengine dataset and
 * renderer and adds the chart to the layout. getMaxData is public and static, and it also sizes
 * the y-axis of the insurance chart.
 */
package com.landetia.rcc.ui.activity;

import android.app.Activity;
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
import com.landetia.rcc.pojo.MaintainState;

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

public class AdminMaintainActivity extends Activity implements IApiListener{

	private TextView tView;
	private MaintainState maintainState;
	private LinearLayout layout;
	private List<String[]> x = new ArrayList<String[]>();
	private List<float[]>y = new ArrayList<float[]>();
	/**
	 * Three bar heights, paired by index with the labels in days1.
	 */
	private float[] dayOil = new float[3];
	private String[] days1 = new String[3];
	private String[] title = new String[]{""};
	private GraphicalView v1;
	/**
	 * The top of the y-axis is this plus 20. It stays 100 on failure or a null response, so the
	 * axis runs from 0 to 120.
	 */
	private float MaxYAxis = 100;
	private XYMultipleSeriesDataset dataset1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admin_maintain_table);
		initView();
		
	}
	
	private void initView() {
		tView = (TextView)findViewById(R.id.amt_exit);
		layout = (LinearLayout)findViewById(R.id.amt_chartlinear);
		tView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((TextView)v).setTextColor(Color.BLACK);
				finish();
				overridePendingTransition(R.anim.right_in,R.anim.right_out);
			}
		});
		// Sent after layout is found, so the callbacks can draw into it.
		BaseActivity.apiManager.getMaintainList(null,this);
		
	}
	/**
	 * setChartSettings reads days1, so the labels must be set before this runs. Each call appends
	 * to x and y and adds another chart view to layout. buildDataset only uses index 0 of x and y.
	 */
	private void reflashData(){
		x.add(days1);
		y.add(dayOil);
		dataset1 = buildDataset(title, x, y);// 第一张统计图表数据集
		int[] colors1 = new int[] { 0xFF0066CC };
		PointStyle[] styles1 = new PointStyle[] { PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer1 = buildRenderer(colors1, styles1, true);
		setChartSettings(renderer1, "", "", "", 0, MaxYAxis+20, Color.RED,Color.RED);
		v1 = ChartFactory.getBarChartView(this, dataset1, renderer1, null);
		layout.addView(v1,new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT));// 添加第一张统计图表
	}
	// 构建渲染器
	private XYMultipleSeriesRenderer buildRenderer(int[] colors,
			PointStyle[] styles, boolean fill) {
		// Adds one series renderer per colour, in order, so colour i styles dataset series i.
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

	// 构建数据集
	private XYMultipleSeriesDataset buildDataset(String[] titles,
			List<String[]> xValues, List<float[]> yValues) {
		// Builds one series per title. The inner loop bound comes from the x array, so the value
		// array must be at least as long. Here the result is one series of three bars.
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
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


	/**
	 * The x range 0..4 leaves a unit of space on each side of the three text labels at x=1, 2 and
	 * 3.
	 */
	private void setChartSettings(XYMultipleSeriesRenderer renderer,
			String title, String xTitle, String yTitle, int yMin, double yMax,
			int axesColor, int labelsColor) {

		// 有关对图表的渲染可参看api文档
		renderer.setMargins(new int[]{20, 35, 10, 0});
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
		renderer.setLabelsTextSize(22f);
		renderer.setLegendTextSize(18f);
		renderer.setChartTitleTextSize(30f);
		renderer.setAxisTitleTextSize(15);// 设置轴标题文字的大小
		renderer.setXLabels(7);// 设置X轴标签数
		renderer.setYLabels(20);// 设置Y轴标签数
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setAxesColor(Color.BLACK);// X.Y轴颜色
		renderer.setYLabelsAlign(Paint.Align.RIGHT);// 设置Y轴的刻度位于Y轴的左边还是右边
		renderer.setPanEnabled(false, false);// 设置不能拖动
		renderer.setMarginsColor(Color.WHITE);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setApplyBackgroundColor(true);// 设置是否显示背景颜色
		renderer.setDisplayChartValues(true);// 设置是否显示统计图表的数据
		renderer.setChartValuesTextSize(25);// 图表数值文字的大小
		renderer.setZoomButtonsVisible(false);// 不显示按钮
		renderer.setZoomEnabled(false);//不允许放大缩小
		renderer.setBarWidth(50);// 柱状图宽度
		renderer.setBarSpacing(0.2);// 设置柱形图的间距
		renderer.setFitLegend(true);// 相当于调节图例在统计图中的位置
		renderer.setXAxisMin(0);// X轴刻度起点值
		renderer.setXAxisMax(4);// X轴刻度最大值
		// Replaces the earlier count of 7 with 0, so only the text labels added below appear on
		// the x-axis.
		renderer.setXLabels(0);
		renderer.setShowGrid(true);
		renderer.setGridColor(Color.parseColor("#adadad"));

		// Labels x=1, 2 and 3 with days1[0], days1[1] and days1[2].
		for (int i = 1; i < 4; i++) {
			
			renderer.addXTextLabel(i, days1[i-1]);
		}
	}

	/**
	 * A non-null response is cast to MaintainState, which throws ClassCastException for any other
	 * type. A null response draws three zero bars and shows a no-data toast.
	 */
	@Override
	public void onSuccess(Map tags, Object response) {
		Log.i("admin_dbg","maintain onsuccess!"+response);
		if(response != null){
			maintainState = (MaintainState)response;
			setData();
		}else{
			dayOil[0] = 0;
			dayOil[1] = 0;
			dayOil[2] = 0;
			days1[0] = "未到保养";
			days1[1] = "已到保养";
			days1[2] = "已超保养";
			reflashData();
			Toast.makeText(this, "服务器端没有数据", Toast.LENGTH_SHORT).show();
		}
		
	}

	private void setData() {
		dayOil[0] = maintainState.getBefore_maintain();
		dayOil[1] = maintainState.getBetween_maintain();
		dayOil[2] = maintainState.getOver_maintain();
		days1[0] = "未到保养";
		days1[1] = "已到保养";
		days1[2] = "已超保养";
		// Example: counts 2, 5 and 1 give MaxYAxis 5 and a y-axis from 0 to 25.
		MaxYAxis = getMaxData(dayOil);
		reflashData();
		
	}
	/**
	 * Returns the largest element by tracking its index, starting from 0. Ties keep the first
	 * index, and comparisons with NaN are false, so NaN is returned only when it sits at index 0.
	 * An empty array throws ArrayIndexOutOfBoundsException at data[0]. Example: {3, 7, 5} moves
	 * index to 1 and returns 7.
	 */
	public static float getMaxData(float[] data){
		int index = 0;
		for(int i = 1; i < data.length; i++){
			if(data[i] > data[index]){
				index = i;
			}
		}
		return data[index];
	}

	/**
	 * Draws the same zero chart as for a null response, then shows a request-failed toast.
	 */
	@Override
	public void onFail(Map tags, ApiException exception) {
		Log.i("admin_dbg","maintain onFail!");
		dayOil[0] = 0;
		dayOil[1] = 0;
		dayOil[2] = 0;
		days1[0] = "未到保养";
		days1[1] = "已到保养";
		days1[2] = "已超保养";
		reflashData();
		Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
	}
	
}
