/*
 * Lets the user pick the last inspection date and an interval in years, shows the next due date,
 * and saves the choice when the screen is destroyed. The year and month wheels rebuild the day
 * wheel, and a change on any wheel recomputes the date in updateNextDate. The reply to
 * loadInspection lands in showInspection, which moves the wheels to the stored values. onDestroy
 * reads the wheels back and hands them to saveInspection. The wheels are read by parsing their
 * item text, so every item must stay a plain integer string.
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
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.VehiclePresenter;
import com.landetia.rcc.ui.views.AddDeviceView;
import com.landetia.rcc.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ClassMeta(layout = R.layout.activity_inspection_set, title = R.string.inspection_set)
public class InspectionSetActivity extends BaseActivity implements AddDeviceView {
    @BindView(R.id.year)
    WheelView mWheelViewYear;
    @BindView(R.id.month)
    WheelView mWheelViewMonth;
    @BindView(R.id.day)
    WheelView mWheelViewDay;
    @BindView(R.id.interval_month)
    WheelView mWheelViewInterval;
    @BindView(R.id.next_inspection_date)
    TextView mNextInspectionDate;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected VehiclePresenter newPresenter() {
        return new VehiclePresenter(this);
    }

    @Override
    protected void initView() {
        // Cyclic wheels wrap around, so scrolling past year Y+4 comes back to Y-5.
        mWheelViewYear.setCyclic(true);
        mWheelViewMonth.setCyclic(true);
        mWheelViewDay.setCyclic(true);
        mWheelViewInterval.setCyclic(true);
        mWheelViewInterval.setLabel(getString(R.string.year));

        mWheelViewYear.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewMonth.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewDay.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewInterval.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));

        initWheels();

    }

    @Override
    protected void initData() {
        ((VehiclePresenter) presenter).loadInspection();
    }

    private void initWheels() {
        List<String> intervals = new ArrayList<>();
        // Intervals run from 1 to 7 years, and each item's index is its value minus one.
        for (int i = 1; i < 8; i++) {
            intervals.add(String.valueOf(i));
        }
        mWheelViewInterval.setCurrentItem(0);
        mWheelViewInterval.setAdapter(new ArrayWheelAdapter<>(intervals));
        mWheelViewInterval.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateNextDate();
            }
        });

        Calendar calendar = Calendar.getInstance();

        List<String> years = new ArrayList<>();
        // Ten years, Y-5 through Y+4 for current year Y; index 10 / 2 = 5 holds Y itself.
        for (int i = -5; i < 5; i++) {
            years.add(String.valueOf(calendar.get(Calendar.YEAR) + i));
        }
        mWheelViewYear.setCurrentItem(years.size() / 2);
        mWheelViewYear.setAdapter(new ArrayWheelAdapter<>(years));
        mWheelViewYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheel();
                updateNextDate();
            }
        });

        // Calendar.MONTH is zero-based, so one is added to match the month labels 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        List<String> months = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            months.add(String.format(getString(R.string.default_time_format), i + 1));
            if (month == i + 1) {
                mWheelViewMonth.setCurrentItem(i);
            }
        }
        mWheelViewMonth.setAdapter(new ArrayWheelAdapter<>(months));
        mWheelViewMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheel();
                updateNextDate();
            }
        });

        // The day wheel is built only after year and month have a selection, since its length
        // depends on both.
        updateDayWheel();

        for (int i = 0; i < mWheelViewDay.getAdapter().getItemsCount(); i++) {
            // Selects the item whose text equals today's day of the month.
            if (mWheelViewDay.getAdapter().getItem(i).equals(String.valueOf(calendar.get(Calendar.DATE)))) {
                mWheelViewDay.setCurrentItem(i);
            }
        }
    }

    private void updateDayWheel() {
        // Month is read from its label as a number from 1 to 12 and passed that way to
        // DateUtils.getDaysInMonth.
        int year = Integer.valueOf((String) mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem()));
        int month = Integer.valueOf((String) mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem()));
        List<String> dayList = new ArrayList<>();
        int monthDays = DateUtils.getDaysInMonth(year, month);
        for (int i = 0; i < monthDays; i++) {
            dayList.add(String.format(getString(R.string.default_time_format), i + 1));
        }
        // A new adapter replaces the old list, so the selection goes back to the first day and the
        // listener is attached again. A day chosen before a year or month change is lost.
        mWheelViewDay.setAdapter(new ArrayWheelAdapter<>(dayList));
        mWheelViewDay.setCurrentItem(0);
        mWheelViewDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateNextDate();
            }
        });
    }

    private void updateNextDate() {
        Calendar calendar = Calendar.getInstance();
        // The calendar starts from now and only the year, month and day are set; the time of day
        // does not matter because only the date is formatted.
        calendar.set(Calendar.YEAR, Integer.valueOf((String) mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem())));
        calendar.set(Calendar.MONTH, Integer.valueOf((String) mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem())) - 1);
        calendar.set(Calendar.DATE, Integer.valueOf((String) mWheelViewDay.getAdapter().getItem(mWheelViewDay.getCurrentItem())));
        // Adds the interval in years: day D of month M in year Y with interval 2 gives day D of
        // month M in year Y+2.
        calendar.add(Calendar.YEAR, Integer.valueOf((String) mWheelViewInterval.getAdapter().getItem(mWheelViewInterval.getCurrentItem())));
        // formatSeconds takes seconds, hence the millisecond time is divided by 1000.
        String date = DateUtils.formatSeconds(calendar.getTimeInMillis() / 1000, "yyyy年MM月dd日");

        mNextInspectionDate.setText(date);
    }

    @Override
    public void showInspection(String date, String year, String month, String day, int interval) {
        // The date text is taken as stored; the wheels are then moved to match it.
        mNextInspectionDate.setText(date);
        for (int i = 0; i < mWheelViewInterval.getAdapter().getItemsCount(); i++) {
            if (mWheelViewInterval.getAdapter().getItem(i).equals(String.valueOf(interval))) {
                mWheelViewInterval.setCurrentItem(i);
            }
        }
        // A year outside the ten-year window matches no item and leaves the year wheel where it
        // was.
        for (int i = 0; i < mWheelViewYear.getItemsCount(); i++) {
            if (mWheelViewYear.getAdapter().getItem(i).equals(year)) {
                mWheelViewYear.setCurrentItem(i);
            }
        }
        for (int i = 0; i < mWheelViewMonth.getItemsCount(); i++) {
            if (mWheelViewMonth.getAdapter().getItem(i).equals(month)) {
                mWheelViewMonth.setCurrentItem(i);
            }
        }
        // Year and month must be set before this call, which rebuilds the days for that month and
        // resets to the first day; only after it can the stored day be selected.
        updateDayWheel();
        for (int i = 0; i < mWheelViewDay.getItemsCount(); i++) {
            if (mWheelViewDay.getAdapter().getItem(i).equals(day)) {
                mWheelViewDay.setCurrentItem(i);
            }
        }

    }

    @Override
    protected void onDestroy() {
        int interval = Integer.valueOf((String) mWheelViewInterval.getAdapter().getItem(mWheelViewInterval.getCurrentItem()));
        // The saved date is the year, month and day item texts joined with hyphens. It is read and
        // saved before super.onDestroy runs.
        String byDate = mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem()) + "-" + mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem()) + "-" + mWheelViewDay.getAdapter().getItem(mWheelViewDay.getCurrentItem());
        ((VehiclePresenter) presenter).saveInspection(byDate, interval);
        super.onDestroy();
    }
}
