/*
 * Lets the user pick an insurance start date and an end date on two sets of year, month and day
 * wheels, and shows the last and next insurance dates. initWheels fills the year and month wheels,
 * and each year or month change rebuilds both day wheels through updateDayWheels before
 * updateDateLabels refreshes the two labels. Dates loaded by the presenter come back through
 * showInsuranceDates, which moves the wheels to match. When the screen is destroyed, the end
 * wheels are read and passed to saveInsurance, so the wheels must still hold parseable numbers at
 * that point.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.AccountPresenter;
import com.landetia.rcc.ui.views.PasswordResetView;
import com.landetia.rcc.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ClassMeta(layout = R.layout.activity_insurance_set, title = R.string.insurance_set)
public class InsuranceSetActivity extends BaseActivity implements PasswordResetView {

    @BindView(R.id.start_year)
    WheelView mStartYear;
    @BindView(R.id.start_month)
    WheelView mStartMonth;
    @BindView(R.id.start_day)
    WheelView mStartDay;
    @BindView(R.id.end_year)
    WheelView mEndYear;
    @BindView(R.id.end_month)
    WheelView mEndMonth;
    @BindView(R.id.end_day)
    WheelView mEndDay;
    @BindView(R.id.last_insurance_date)
    TextView mLastDate;
    @BindView(R.id.next_insurance_date)
    TextView mNextDate;

    /**
     * The base class gets the presenter from here; newPresenter is a separate hook so a subclass
     * can supply a different AccountPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AccountPresenter newPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void initView() {
        // Cyclic wheels wrap around, so scrolling past the last entry comes back to the first.
        mStartYear.setCyclic(true);
        mStartMonth.setCyclic(true);
        mStartDay.setCyclic(true);
        mEndYear.setCyclic(true);
        mEndMonth.setCyclic(true);
        mEndDay.setCyclic(true);

        mStartYear.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mStartMonth.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mStartDay.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mEndYear.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mEndMonth.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mEndDay.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));

        initWheels();
    }

    /**
     * Builds the year and month data, sets the day wheels to match, and selects the current month
     * and day. The day wheels have to be built after the year and month wheels, because
     * updateDayWheels reads their selected items.
     */
    private void initWheels() {
        Calendar cal = Calendar.getInstance();
        // 设置所有一级数据源
        List<String> yearList = new ArrayList<>();
        // Ten years, from five before the current year to four after it. If the current year is Y,
        // the list runs Y-5 … Y+4, and index size/2 = 5 is Y.
        for (int i = -5; i < 5; i++) {
            yearList.add(String.valueOf(cal.get(Calendar.YEAR) + i));
        }
        // 一级数据源
        mStartYear.setCurrentItem(yearList.size() / 2);
        mStartYear.setAdapter(new ArrayWheelAdapter<>(yearList));
        mStartYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheels();
                updateDateLabels();
            }
        });

        // 一级数据源
        mEndYear.setCurrentItem(yearList.size() / 2);
        mEndYear.setAdapter(new ArrayWheelAdapter<>(yearList));
        mEndYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheels();
                updateDateLabels();
            }
        });

        // 二级数据源
        List<String> monthList = new ArrayList<>();
        // Calendar.MONTH is zero-based, so 1 is added to compare it with the 1-based labels.
        int curMonth = cal.get(Calendar.MONTH) + 1;
        for (int i = 0; i < 12; i++) {
            // Each month label is later parsed with Integer.valueOf, so default_time_format must
            // produce a plain integer string.
            monthList.add(String.format(getString(R.string.default_time_format), i + 1));
            if (curMonth == i + 1) {
                mStartMonth.setCurrentItem(i);
                mEndMonth.setCurrentItem(i);
            }
        }
        mStartMonth.setAdapter(new ArrayWheelAdapter<>(monthList));
        mStartMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheels();
                updateDateLabels();
            }
        });
        mEndMonth.setAdapter(new ArrayWheelAdapter<>(monthList));
        mEndMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheels();
                updateDateLabels();
            }
        });

        // 三级数据源
        updateDayWheels();

        // 设置当前值为当日
        for (int i = 0; i < mStartDay.getAdapter().getItemsCount(); i++) {
            // The formatted day item is compared with the unpadded day number, and the wheel is
            // left at that index on a match.
            if (mStartDay.getAdapter().getItem(i).equals(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)))) {
                mStartDay.setCurrentItem(i);
            }
        }
        for (int i = 0; i < mEndDay.getAdapter().getItemsCount(); i++) {
            if (mEndDay.getAdapter().getItem(i).equals(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)))) {
                mEndDay.setCurrentItem(i);
            }
        }
    }

    /**
     * Rebuilds both day wheels so their length equals the number of days in the selected year and
     * month, using DateUtils.getDaysInMonth. Both day wheels go back to the first day on every
     * call. A new listener is attached each time because the adapter is replaced.
     */
    private void updateDayWheels() {
        // The selected labels are cast to String and parsed back to numbers. A label that is not
        // numeric throws NumberFormatException here.
        int curYear = Integer.valueOf((String) mStartYear.getAdapter().getItem(mStartYear.getCurrentItem()));
        int curMonth = Integer.valueOf((String) mStartMonth.getAdapter().getItem(mStartMonth.getCurrentItem()));
        List<String> dayList = new ArrayList<>();
        int days = DateUtils.getDaysInMonth(curYear, curMonth);
        for (int i = 0; i < days; i++) {
            dayList.add(String.format(getString(R.string.default_time_format), i + 1));
        }
        mStartDay.setAdapter(new ArrayWheelAdapter<>(dayList));
        mStartDay.setCurrentItem(0);
        mStartDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDateLabels();
            }
        });

        curYear = Integer.valueOf((String) mEndYear.getAdapter().getItem(mEndYear.getCurrentItem()));
        curMonth = Integer.valueOf((String) mEndMonth.getAdapter().getItem(mEndMonth.getCurrentItem()));
        days = DateUtils.getDaysInMonth(curYear, curMonth);
        dayList = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            dayList.add(String.format(getString(R.string.default_time_format), i + 1));
        }
        mEndDay.setAdapter(new ArrayWheelAdapter<>(dayList));
        mEndDay.setCurrentItem(0);
        mEndDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDateLabels();
            }
        });
    }

    /**
     * Converts the start wheels to the last insurance date and the end wheels plus one year to the
     * next date, both as yyyy年MM月dd日 text. One Calendar is reused, and its time of day stays the
     * current one from getInstance.
     */
    private void updateDateLabels() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, Integer.valueOf((String) mStartYear.getAdapter().getItem(mStartYear.getCurrentItem())));
        // Subtracts 1 because the month wheel is 1-based and Calendar.MONTH is zero-based.
        c.set(Calendar.MONTH, Integer.valueOf((String) mStartMonth.getAdapter().getItem(mStartMonth.getCurrentItem())) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.valueOf((String) mStartDay.getAdapter().getItem(mStartDay.getCurrentItem())));
        // formatSeconds takes seconds, so the millisecond time is divided by 1000.
        String s1 = DateUtils.formatSeconds(c.getTimeInMillis() / 1000L, "yyyy年MM月dd日");
        mLastDate.setText(s1);

        c.set(Calendar.YEAR, Integer.valueOf((String) mEndYear.getAdapter().getItem(mEndYear.getCurrentItem())));
        c.set(Calendar.MONTH, Integer.valueOf((String) mEndMonth.getAdapter().getItem(mEndMonth.getCurrentItem())) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.valueOf((String) mEndDay.getAdapter().getItem(mEndDay.getCurrentItem())));
        // The next date is one year after the selected end date. For example, month 3 day 15 of
        // year Y shows as month 3 day 15 of Y+1.
        c.add(Calendar.YEAR, 1);

        String e1 = DateUtils.formatSeconds(c.getTimeInMillis() / 1000L, "yyyy年MM月dd日");
        mNextDate.setText(e1);
    }

    @Override
    protected void initData() {
        ((AccountPresenter) presenter).loadInsurance();
    }

    @Override
    public void showInsuranceDates(String startDate, String endDate) {
        mLastDate.setText(startDate);
        mNextDate.setText(endDate);
        // The start and end year wheels share one year list, so one loop over mStartYear's count
        // also covers mEndYear.
        for (int i = 0; i < mStartYear.getItemsCount(); i++) {
            if (mStartYear.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "yyyy", startDate))) {
                mStartYear.setCurrentItem(i);
            }
            if (mEndYear.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "yyyy", startDate))) {
                mEndYear.setCurrentItem(i);
            }
        }
        for (int i = 0; i < mStartMonth.getItemsCount(); i++) {
            if (mStartMonth.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "MM", startDate))) {
                mStartMonth.setCurrentItem(i);
            }
            if (mEndMonth.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "MM", startDate))) {
                mEndMonth.setCurrentItem(i);
            }
        }
        // This resets both day wheels to the first day, so it must run before the day loop below
        // selects the loaded day.
        updateDayWheels();
        for (int i = 0; i < mStartDay.getItemsCount(); i++) {
            if (mStartDay.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "dd", startDate))) {
                mStartDay.setCurrentItem(i);
            }
            if (mEndDay.getAdapter().getItem(i).equals(DateUtils.convertFormat("yyyy年MM月dd日", "dd", startDate))) {
                mEndDay.setCurrentItem(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both strings are built from the end wheels as year-month-day. endTime has the same month
        // and day, with the year parsed and increased by one.
        String startTime = mEndYear.getAdapter().getItem(mEndYear.getCurrentItem()) + "-" +
                mEndMonth.getAdapter().getItem(mEndMonth.getCurrentItem()) + "-" +
                mEndDay.getAdapter().getItem(mEndDay.getCurrentItem());
        String endTime = (Integer.valueOf((String) mEndYear.getAdapter().getItem(mEndYear.getCurrentItem())) + 1) + "-" +
                mEndMonth.getAdapter().getItem(mEndMonth.getCurrentItem()) + "-" +
                mEndDay.getAdapter().getItem(mEndDay.getCurrentItem());
        ((AccountPresenter)presenter).saveInsurance(startTime, endTime);
        super.onDestroy();
    }
}
