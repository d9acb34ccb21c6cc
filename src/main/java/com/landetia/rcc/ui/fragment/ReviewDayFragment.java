/*
 * Shows a bar chart of one driving metric over a seven-day window. The window is kept in startTime
 * and endTime as Unix seconds, exactly six days apart. initView fills seven zeroed series plus
 * "MM-dd" labels and sets up the chart. The first time the fragment is shown, and after paging a
 * week or picking a date, initLoginState asks DriveHistoryDayPresenter for that range. The
 * presenter answers through showDayHistory, which rebuilds the labels and all four series.
 * applyAxisFormatter then redraws whichever series the radio group currently selects.
 */
package com.landetia.rcc.ui.fragment;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseFragment;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.DayAxisValueFormatter;
import com.landetia.rcc.bean.DriveHistoryDayListRsp;
import com.landetia.rcc.bean.MileageAxisValueFormatter;
import com.landetia.rcc.bean.OilAxisValueFormatter;
import com.landetia.rcc.bean.SpeedAxisValueFormatter;
import com.landetia.rcc.bean.TimeAxisValueFormatter;
import com.landetia.rcc.ui.presenter2.DriveHistoryDayPresenter;
import com.landetia.rcc.ui.views.DriveHistoryDayView;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.util.Logger;
import com.landetia.rcc.util.NumberUtils;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ClassMeta(layout = R.layout.fragment_review_day, title = R.string.app_name)
public class ReviewDayFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, DriveHistoryDayView {

    private static final String TAG = "ReviewDayFragment";

    @BindView(R.id.date)
    TextView mCurSelectDate;

    /**
     * "MM-dd" text per bar, where index i is the day startTime + i days; sized to seven in
     * initView and afterwards only changed with set, so its size decides how many bars
     * showDayHistory fills.
     */
    private List<String> dayLabels;

    @BindView(R.id.bar_chart)
    BarChart mBarChart;

    @BindView(R.id.data_title)
    RadioGroup mTopTitles;

    /**
     * Id of the selected radio button; starts on drive time to match the series initDeviceInfo
     * draws first, and is reapplied after every data load.
     */
    private int checkedId = R.id.drive_time;
    /**
     * Four series parallel to dayLabels, one value per day; every entry is zeroed and refilled in
     * showDayHistory.
     */
    private List<Float> timeList;
    private List<Float> mileageList;
    private List<Float> oilList;
    private List<Float> speedList;
    /**
     * Both in seconds; every change either shifts both by the same amount or rebuilds startTime
     * from endTime, so endTime - startTime stays 518,400 (six days).
     */
    private long startTime;
    private long endTime;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * initLoginState casts the inherited presenter to DriveHistoryDayPresenter, so whatever this
     * returns must be one.
     */
    protected DriveHistoryDayPresenter newPresenter() {
        return new DriveHistoryDayPresenter();
    }

    @Override
    protected void initView() {
        // The lists must exist before initDeviceInfo, because the chart and its x-axis formatter
        // are built from them.
        dayLabels = new ArrayList<>();
        mileageList = new ArrayList<>();
        timeList = new ArrayList<>();
        oilList = new ArrayList<>();
        speedList = new ArrayList<>();

        // Example: endTime 1,700,000,000 gives startTime 1,700,000,000 - 518,400 = 1,699,481,600.
        endTime = System.currentTimeMillis() / 1000;
        startTime = endTime - 6 * 24 * 60 * 60;
        //render date
        mCurSelectDate.setText(DateUtils.formatNow("yyyy-MM-dd"));
        // Seven labels for i = 0..6, the last landing on endTime's day; zero placeholders let the
        // chart show seven empty bars before any response arrives.
        for (int i = 0; i < 7; i++) {
            String day = DateUtils.formatSeconds(startTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.add(day);
            mileageList.add(0f);
            timeList.add(0f);   //first selected
            oilList.add(0f);
            speedList.add(0f);
        }
        // Has to run after the loop, since it renders timeList and hands dayLabels to the axis
        // formatter.
        initDeviceInfo();
    }

    @Override
    protected void initData() {
        // Arms the one-time load that onHiddenChanged performs when the fragment is first shown.
        isVisitor = true;
        mTopTitles.setOnCheckedChangeListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the first reveal after initData requests data; the flag is then cleared so later
        // hide/show cycles do not reload.
        if (isVisitor && !hidden) {
            initLoginState();
            isVisitor = false;
        }
    }

    @OnClick(R.id.pre_date)
    public void selectPreDate() {
        // Moves the whole window back one week (604,800 s), keeping its six-day span, then
        // reloads.
        endTime -= 7 * 24 * 60 * 60;
        startTime -= 7 * 24 * 60 * 60;
        initLoginState();
    }

    @OnClick(R.id.next_date)
    public void selectNextDate() {
        // Same shift forward; nothing bounds it, so the window can move past today.
        endTime += 7 * 24 * 60 * 60;
        startTime += 7 * 24 * 60 * 60;
        initLoginState();
    }

    @OnClick(R.id.date)
    public void selectDate() {
        // Picker opens on today and allows twenty years either way; Calendar months are
        // zero-based, so month 1 here is February.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startDate.get(Calendar.YEAR) - 20, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 20, 1, 1);
        new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen day becomes the window's end, converted from milliseconds to seconds;
                // the start is six days earlier. setType shows only year, month and day wheels.
                endTime = date.getTime() / 1000;
                startTime = endTime - 6 * 24 * 60 * 60;
                initLoginState();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setTitleText(getString(R.string.select_date))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .setTitleBgColor(0xFF3F51B5)
                .setBgColor(0xFFF5F5F5)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build()
                .show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Kept so that showDayHistory can redraw the same series after the next load.
        this.checkedId = checkedId;
        applyAxisFormatter(this.checkedId);
    }

    @Override
    public void showDayHistory(List<DriveHistoryDayListRsp.DriveHistoryDayListBean> list) {
        //set date
        for (int i = 0; i < dayLabels.size(); i++) {
            // Labels are rebuilt from startTime because paging or picking may have moved the
            // window since the last load.
            String day = DateUtils.formatSeconds(startTime + i * 24 * 60 * 60, "MM-dd");
            dayLabels.set(i, day);
        }
        //reset
        Logger.log(TAG, "lis size = " + dayLabels.size() + "...lab  size = " + dayLabels.size());
        // Each day is zeroed first so days without an entry show zero rather than a stale value.
        // Entries are matched by converting their yyyy-MM-dd day to MM-dd text. If two entries
        // match the same day, the later one wins. An empty list leaves every bar at zero.
        for (int i = 0; i < dayLabels.size(); i++) {
            timeList.set(i, 0f);
            mileageList.set(i, 0f);
            oilList.set(i, 0f);
            speedList.set(i, 0f);
            for (DriveHistoryDayListRsp.DriveHistoryDayListBean l : list) {
                if (dayLabels.get(i).equals(DateUtils.convertFormat("yyyy-MM-dd", "MM-dd", l.getDay()))) {
                    // Take time is divided by 60 before plotting.
                    timeList.set(i, (float) (l.getTakeTime() / 60));
                    mileageList.set(i, l.getDistance());
                    oilList.set(i, l.getTotalOil());
                    speedList.set(i, l.getAverageSpeed());
                }
            }

        }
        // Redraws whichever series is currently selected, not necessarily drive time.
        applyAxisFormatter(checkedId);
    }

    private void initLoginState() {
        // The label shows the end day, and the request covers start day through end day, both as
        // yyyy-MM-dd.
        String toDay = DateUtils.formatSeconds(endTime, "yyyy-MM-dd");
        String toForm = DateUtils.formatSeconds(startTime, "yyyy-MM-dd");
        mCurSelectDate.setText(toDay);
        ((DriveHistoryDayPresenter) presenter).loadDriveHistoryDay(deviceId, toForm, toDay);
        Logger.log(TAG, "formDay = " + toForm + "...toDay = " + toDay);
    }

    private void applyAxisFormatter(int checkedId) {
        // Any id other than these four leaves the chart as it was.
        switch (checkedId) {
            case R.id.drive_time:
                TimeAxisValueFormatter timeAxisValueFormatter = new TimeAxisValueFormatter();
                renderChart(timeList, timeAxisValueFormatter);
                break;
            case R.id.drive_mileage:
                MileageAxisValueFormatter mileageAxisValueFormatter = new MileageAxisValueFormatter();
                renderChart(mileageList, mileageAxisValueFormatter);
                break;
            case R.id.drive_oil:
                OilAxisValueFormatter oilAxisValueFormatter = new OilAxisValueFormatter();
                renderChart(oilList, oilAxisValueFormatter);
                break;
            case R.id.drive_speed:
                SpeedAxisValueFormatter speedAxisValueFormatter = new SpeedAxisValueFormatter();
                renderChart(speedList, speedAxisValueFormatter);
                break;
        }
    }

    private void initDeviceInfo() {
        mBarChart.setDrawBarShadow(false);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);
        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mBarChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawGridBackground(false);

        // Bars sit at x = 0..6; this formatter maps those indices to the text in dayLabels.
        DayAxisValueFormatter dayAxisValueFormatter = new DayAxisValueFormatter(dayLabels);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps x labels on whole indices, one per bar.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(dayAxisValueFormatter);

        TimeAxisValueFormatter timeAxisValueFormatter = new TimeAxisValueFormatter();
        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setLabelCount(8, false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setSpaceTop(15f);
        // Y always starts at zero; the maximum is set on every render.
        axisLeft.setAxisMinimum(0f);

        Legend l = mBarChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

        // First render draws the zero placeholders with the time formatter and creates the chart's
        // single data set.
        renderChart(timeList, timeAxisValueFormatter);
    }

    private void renderChart(List<Float> list, IAxisValueFormatter formatter) {
        // Bar i is placed at x = i, matching dayLabels index i.
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            values.add(new BarEntry(i, list.get(i)));
        }
        // Axis top is the data maximum plus 10 when that maximum exceeds 20, e.g. 35 gives 45;
        // otherwise it is fixed at 50, e.g. 12 or all zeros give 50.
        if (NumberUtils.maxOf(list) > 20) {
            mBarChart.getAxisLeft().setAxisMaximum(NumberUtils.maxOf(list) + 10);
        } else {
            mBarChart.getAxisLeft().setAxisMaximum(50);
        }
        mBarChart.getAxisLeft().setValueFormatter(formatter);

        // Legend text shows the window's start and end dates.
        String label = String.format(getString(R.string.from_day_to_day),
                DateUtils.formatSeconds(startTime,"yyyy-MM-dd"),
                DateUtils.formatSeconds(endTime,"yyyy-MM-dd"));

        // Once a data set exists it is reused: values and label are replaced, then the data and
        // the chart are notified and the view invalidated to redraw. Otherwise a new data set is
        // built.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            set1.setLabel(label);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
            mBarChart.invalidate();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(values, label);
            set1.setDrawIcons(false);
            set1.setColor(ColorTemplate.COLORFUL_COLORS[3]);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Each bar fills 0.6 of its one-unit x slot.
            data.setBarWidth(0.6f);

            mBarChart.setData(data);
        }
    }

}
