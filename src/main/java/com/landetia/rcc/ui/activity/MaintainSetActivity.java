/*
 * Edits a vehicle's maintenance schedule. Two inputs, a mileage-interval spinner and the last
 * mileage, give the next maintenance mileage. Year, month and day wheels give the last maintenance
 * date, and a months-interval wheel then gives the next date. initData asks the CarInfoPresenter
 * for the stored values, and showMaintainInfo moves each widget to match them. onDestroy reads
 * every widget back and sends it through updateInfo, so changes are saved when the screen closes.
 * The day wheel is rebuilt whenever the year or month changes, so its length always fits the
 * chosen month.
 */
package com.landetia.rcc.ui.activity;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.CarInfoPresenter;
import com.landetia.rcc.ui.views.RegisterView;
import com.landetia.rcc.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@ClassMeta(layout = R.layout.activity_maintain_set, title = R.string.maintain_set)
public class MaintainSetActivity extends BaseActivity implements RegisterView {

    /**
     * showMaintainInfo selects items by matching R.array.mileage_interval, and every handler
     * parses the selected item as an integer.
     */
    @BindView(R.id.mileage_interval)
    Spinner mMileageInterval;
    @BindView(R.id.cur_mileage)
    TextView mCurrentMileage;
    @BindView(R.id.last_mileage)
    EditText  mLastMileage;
    @BindView(R.id.next_maintain_mileage)
    TextView mNextMaintainMileage;
    /**
     * Holds month counts from 3 to 12, built in initWheels.
     */
    @BindView(R.id.interval_month)
    WheelView mWheelViewInterval;
    @BindView(R.id.next_maintain_date)
    TextView mNextDate;
    @BindView(R.id.year)
    WheelView mWheelViewYear;
    @BindView(R.id.month)
    WheelView mWheelViewMonth;
    @BindView(R.id.day)
    WheelView mWheelViewDay;

    @Override
    protected void initData() {
        ((CarInfoPresenter)presenter).queryInfo(deviceId);

        // Next mileage is last mileage plus the selected interval, with an empty last mileage
        // counted as 0. For example, 5000 plus 10000 gives 15000.
        mMileageInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                long lastMileage = TextUtils.isEmpty(mLastMileage.getText().toString()) ? 0 : Integer.valueOf(mLastMileage.getText().toString());
                long calMileage = lastMileage + Integer.valueOf((String) mMileageInterval.getSelectedItem());
                mNextMaintainMileage.setText(String.valueOf(calMileage));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mLastMileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String lastInput = s.toString();
                // An empty field leaves the previous next-mileage text unchanged, unlike the
                // spinner path, which counts empty as 0.
                if (TextUtils.isEmpty(lastInput))
                    return;
                // For example, typing 12000 with an interval of 5000 shows 17000.
                long calMileage = Integer.valueOf(lastInput) + Integer.valueOf((String) mMileageInterval.getSelectedItem());
                mNextMaintainMileage.setText(String.valueOf(calMileage));
            }
        });
    }

    @Override
    protected void initView() {
        // Cyclic wheels wrap around from the last item back to the first.
        mWheelViewYear.setCyclic(true);
        mWheelViewMonth.setCyclic(true);
        mWheelViewDay.setCyclic(true);
        mWheelViewInterval.setCyclic(true);

        mWheelViewInterval.setLabel(getString(R.string.month_num));

        mWheelViewYear.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewMonth.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewDay.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        mWheelViewInterval.setTextColorCenter(ContextCompat.getColor(this, R.color.blue_text_color));
        initWheels();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CarInfoPresenter newPresenter() {
        return new CarInfoPresenter();
    }

    private void initWheels() {
        // Ten entries, "3" to "12"; index 2 preselects "5".
        List<String> monthIntervalList = new ArrayList<>();
        for (int i = 3; i < 13; i++) {
            monthIntervalList.add(String.valueOf(i));
        }
        ArrayWheelAdapter<String> interval = new ArrayWheelAdapter<>(monthIntervalList);
        mWheelViewInterval.setCurrentItem(2);
        mWheelViewInterval.setAdapter(interval);
        mWheelViewInterval.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateNextDate();
            }
        });

        Calendar currentDate = Calendar.getInstance();
        List<String> yearBeginList = new ArrayList<>();
        // Ten years, from five before the current year to four after it; index 5 is the current
        // year.
        for (int i = -5; i < 5; ++i) {
            yearBeginList.add(String.valueOf(currentDate.get(Calendar.YEAR) + i));
        }
        mWheelViewYear.setCurrentItem(yearBeginList.size() / 2);
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<>(yearBeginList);
        mWheelViewYear.setAdapter(yearAdapter);
        mWheelViewYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheel();
                updateNextDate();
            }
        });

        List<String> beginMonthList = new ArrayList<>();
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based labels.
        int month = currentDate.get(Calendar.MONTH) + 1;
        for (int i = 0; i < 12; i++) {
            // updateDayWheel and updateNextDate parse these labels back with Integer.valueOf, so
            // default_time_format must produce digits only.
            beginMonthList.add(String.format(getString(R.string.default_time_format), i + 1));
            if (month == i + 1) {
                mWheelViewMonth.setCurrentItem(i);
            }
        }
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<>(beginMonthList);
        mWheelViewMonth.setAdapter(monthAdapter);
        mWheelViewMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayWheel();
                updateNextDate();
            }
        });

        // Builds the day list for the preselected year and month before looking for today's entry.
        updateDayWheel();

        // Selects the entry equal to today's day of the month; with no match, the wheel stays on
        // the first day.
        for (int i = 0; i < mWheelViewDay.getAdapter().getItemsCount(); ++i) {
            if (mWheelViewDay.getAdapter().getItem(i).equals(String.valueOf(currentDate.get(Calendar.DAY_OF_MONTH)))) {
                mWheelViewDay.setCurrentItem(i);
            }
        }
    }

    /**
     * The day count comes from DateUtils.getDaysInMonth, with the month taken 1-based from the
     * label. The selection resets to index 0, so changing the year or month moves the day to the
     * first entry.
     */
    private void updateDayWheel() {
        int year = Integer.valueOf((String) mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem()));
        int month = Integer.valueOf((String) mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem()));

        List<String> beginDayList = new ArrayList<>();
        int daysInStartMonth = DateUtils.getDaysInMonth(year, month);
        for (int i = 0; i < daysInStartMonth; ++i) {
            beginDayList.add(String.format(getString(R.string.default_time_format), i + 1));
        }
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<>(beginDayList);
        mWheelViewDay.setAdapter(dayAdapter);
        mWheelViewDay.setCurrentItem(0);
        mWheelViewDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateNextDate();
            }
        });
    }

    private void updateNextDate() {
        // Guards against calls made while the bound wheel fields are null.
        if (mWheelViewYear == null || mWheelViewMonth == null || mWheelViewDay == null || mWheelViewInterval == null) {
            return;
        }
        // Starts from the current time, so only year, month and day are overwritten and the time
        // of day stays as now.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.YEAR, Integer.valueOf((String) mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem())));
        currentDate.set(Calendar.MONTH, Integer.valueOf((String) mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem())) - 1);
        currentDate.set(Calendar.DAY_OF_MONTH, Integer.valueOf((String) mWheelViewDay.getAdapter().getItem(mWheelViewDay.getCurrentItem())));
        // Calendar.add carries into the year and shortens the day if the target month is too
        // short. For example, day 31 of month 1 plus 1 month lands on the last day of month 2.
        currentDate.add(Calendar.MONTH, Integer.valueOf((String) mWheelViewInterval.getAdapter().getItem(mWheelViewInterval.getCurrentItem())));
        // formatSeconds takes seconds, so the millisecond value is divided by 1000.
        String nextDate = DateUtils.formatSeconds(currentDate.getTimeInMillis() / 1000, "yyyy年MM月dd日");
        mNextDate.setText(nextDate);
    }

    @Override
    public void showMaintainInfo(String nextMileage, String curMileage, String lastMaintainMileage, int mileageInterval, String nextDate, String lastMaintainDate, int timeInterval) {
     // Selects the spinner entry equal to the stored interval; if none matches, the current
     // selection stays.
     String[] mileageIntervalItems = getResources().getStringArray(R.array.mileage_interval);
     for (int i = 0; i < mileageIntervalItems.length; i++){
         if (mileageIntervalItems[i].equals(String.valueOf(mileageInterval))){
             mMileageInterval.setSelection(i);
         }
     }
     for (int i = 0; i < mWheelViewInterval.getAdapter().getItemsCount(); i++){
         if (mWheelViewInterval.getAdapter().getItem(i).equals(String.valueOf(timeInterval))){
             mWheelViewInterval.setCurrentItem(i);
         }
     }
        // lastMaintainDate is read as yyyy-MM-dd, and each part is matched against the wheel
        // labels; a year outside the ten-year window matches nothing.
        for (int j = 0; j < mWheelViewYear.getItemsCount(); j++){
            if (mWheelViewYear.getAdapter().getItem(j).equals(DateUtils.convertFormat("yyyy-MM-dd","yyyy", lastMaintainDate))){
                mWheelViewYear.setCurrentItem(j);
            }
        }
        for (int j = 0; j < mWheelViewMonth.getItemsCount(); j++){
            if (mWheelViewMonth.getAdapter().getItem(j).equals(DateUtils.convertFormat("yyyy-MM-dd","MM", lastMaintainDate))){
                mWheelViewMonth.setCurrentItem(j);
            }
        }
        // The day wheel must be rebuilt after the year and month are set and before the day is
        // matched, because the rebuild resets the day to index 0.
        updateDayWheel();
        for (int j = 0; j < mWheelViewDay.getItemsCount(); j++){
            if (mWheelViewDay.getAdapter().getItem(j).equals(DateUtils.convertFormat("yyyy-MM-dd","dd", lastMaintainDate))){
                mWheelViewDay.setCurrentItem(j);
            }
        }
        // The setText on mLastMileage below runs the TextWatcher at once; unless the text is
        // empty, that replaces this next-mileage text with last mileage plus the selected
        // interval.
        mNextMaintainMileage.setText(nextMileage);
        mCurrentMileage.setText(curMileage);
        mLastMileage.setText(lastMaintainMileage);
        mNextDate.setText(nextDate);
    }

    @Override
    protected void onDestroy() {
        // Widget values are read and sent before super.onDestroy. The date is joined from the
        // wheel labels as year-month-day, and an empty last mileage is sent as 0.
        int timeInterval = Integer.valueOf((String) mWheelViewInterval.getAdapter().getItem(mWheelViewInterval.getCurrentItem()));
        int mileageInterval = Integer.valueOf((String) mMileageInterval.getSelectedItem());
        String lastMaintainDate = mWheelViewYear.getAdapter().getItem(mWheelViewYear.getCurrentItem()) +"-"+mWheelViewMonth.getAdapter().getItem(mWheelViewMonth.getCurrentItem())+"-"+mWheelViewDay.getAdapter().getItem(mWheelViewDay.getCurrentItem());
        int lastMaintainMileage=TextUtils.isEmpty(mLastMileage.getText().toString().trim())?0:Integer.valueOf(mLastMileage.getText().toString().trim());
        ((CarInfoPresenter)presenter).updateInfo(timeInterval, mileageInterval, lastMaintainMileage, lastMaintainDate);
        super.onDestroy();
    }
}
