/*
 * Shows a non-cancelable dialog with two sets of year, month, day, hour and minute wheels for
 * picking a start and an end time, preset to now and to now plus hourRange hours. The constructor
 * inflates the layout, styles every wheel and then calls initPickers, which fills the wheels from
 * two shared Calendar fields and wires the buttons. The year and month listeners write into those
 * calendars and rebuild both day wheels so each list fits its chosen month. Day, hour and minute
 * wheels are read only when confirm is tapped. Confirm and cancel both dismiss the dialog before
 * calling back the DateSelectCallback.
 */
package com.landetia.rcc.widget.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;
import com.landetia.rcc.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 隐藏时间选择对话框
 */
public class HideDateDialog {
    private Context context;
    private Dialog dialog;
    private WheelView startYearWheel;
    private WheelView startMonthWheel;
    private WheelView startDayWheel;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endYearWheel;
    private WheelView endMonthWheel;
    private WheelView endDayWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;
    /**
     * Start and end moments shared by the year and month listeners. They track only year, month
     * and day of month; the hour and minute wheels never write back to them.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * Hours added to the current time to preset the end wheels. Calendar.add carries over, so 2 at
     * 23:30 presets the end to 01:30 on the next day.
     */
    private int hourRange;
    /**
     * Called without a null check, so it must be non-null before either button is tapped.
     */
    private DateSelectCallback listener;
    private Button cancelButton;
    private Button confirmButton;

    /**
     * Callback for the two buttons. onDateSelected receives both times as year-month-day
     * hour:minute:00 text built from the wheels' item strings.
     */
    public interface DateSelectCallback {
        void onCancel();
        void onDateSelected(String startTime, String endTime);
    }

    /**
     * Builds everything eagerly, so show() can be called as soon as this returns. The view lookups
     * must come before applyWheelStyle and initPickers, which use the fields without null checks.
     */
    public HideDateDialog(Context context, DateSelectCallback listener, int hourRange) {
        this.context = context;
        this.hourRange = hourRange;
        dialog = new Dialog(context, R.style.common_dialog);
        View contentView = View.inflate(context, R.layout.dialog_hide_date, null);

        // 初始化时间选择器
        startYearWheel = contentView.findViewById(R.id.start_year);
        startMonthWheel = contentView.findViewById(R.id.start_month);
        startDayWheel = contentView.findViewById(R.id.start_day);
        startHourWheel = contentView.findViewById(R.id.start_hour);
        startMinuteWheel = contentView.findViewById(R.id.start_min);
        endYearWheel = contentView.findViewById(R.id.end_year);
        endMonthWheel = contentView.findViewById(R.id.end_month);
        endDayWheel = contentView.findViewById(R.id.end_day);
        endHourWheel = contentView.findViewById(R.id.end_hour);
        endMinuteWheel = contentView.findViewById(R.id.end_min);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton = contentView.findViewById(R.id.confirm_btn);

        dialog.setContentView(contentView);
        // Neither the back key nor a touch outside closes the dialog, so it ends through the two
        // buttons or a call to dismiss().
        dialog.setCancelable(false);
        this.listener = listener;

        // 设置选中文字颜色
        applyWheelStyle(context);

        // 初始化当前时间
        initPickers();
    }

    /**
     * 设置选中文字颜色
     *
     * @param context 上下文
     */
    private void applyWheelStyle(Context context) {
        // Same highlight color for the centered item on each of the ten wheels.
        startYearWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startMonthWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startDayWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startHourWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startMinuteWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));

        endYearWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endMonthWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endDayWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endHourWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endMinuteWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));

        // Cyclic wheels wrap around, so scrolling past the last item, for example month 12,
        // continues at the first.
        startYearWheel.setCyclic(true);
        startMonthWheel.setCyclic(true);
        startDayWheel.setCyclic(true);
        startHourWheel.setCyclic(true);
        startMinuteWheel.setCyclic(true);

        endYearWheel.setCyclic(true);
        endMonthWheel.setCyclic(true);
        endDayWheel.setCyclic(true);
        endHourWheel.setCyclic(true);
        endMinuteWheel.setCyclic(true);
    }

    /**
     * 初始化时间选择器
     */
    private void initPickers() {
        // Both calendars start at the same instant, and only the end one is then moved forward by
        // hourRange.
        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();


        // 小时增加
        endCalendar.add(Calendar.HOUR_OF_DAY, hourRange);

        // Order matters. The calendars must be final before the wheels read them, and years and
        // months come before days because the day lists depend on both. Adding hourRange can
        // change the end's day, month or year, so each end wheel is preset from endCalendar on its
        // own.
        setupYearPickers(startCalendar, endCalendar);
        setupMonthPickers(startCalendar, endCalendar);
        setupDayPickers(startCalendar, endCalendar);
        // Hour items run 0 to 23 and minute items 0 to 59, so the hour of day and the minute
        // double as wheel indexes.
        setupHourPickers(startCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.HOUR_OF_DAY));
        setupMinutePickers(startCalendar.get(Calendar.MINUTE), endCalendar.get(Calendar.MINUTE));

        // 点击取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        // 点击确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Each value is the text of the wheel's current item. Months, days, hours and
                // minutes therefore carry whatever default_time_format produced, while years are
                // plain numbers.
                String startYear = startYearWheel.getAdapter().getItem(startYearWheel.getCurrentItem()).toString();
                String startMonth = startMonthWheel.getAdapter().getItem(startMonthWheel.getCurrentItem()).toString();
                String startDay = startDayWheel.getAdapter().getItem(startDayWheel.getCurrentItem()).toString();
                String startHour = startHourWheel.getAdapter().getItem(startHourWheel.getCurrentItem()).toString();
                String startMinute = startMinuteWheel.getAdapter().getItem(startMinuteWheel.getCurrentItem()).toString();
                String endYear = endYearWheel.getAdapter().getItem(endYearWheel.getCurrentItem()).toString();
                String endMonth = endMonthWheel.getAdapter().getItem(endMonthWheel.getCurrentItem()).toString();
                String endDay = endDayWheel.getAdapter().getItem(endDayWheel.getCurrentItem()).toString();
                String endHour = endHourWheel.getAdapter().getItem(endHourWheel.getCurrentItem()).toString();
                String endMinute = endMinuteWheel.getAdapter().getItem(endMinuteWheel.getCurrentItem()).toString();
                // Seconds are always written as 00 because there is no seconds wheel.
                String startTime = startYear + "-" + startMonth + "-" + startDay + " " + startHour + ":" + startMinute + ":00";
                String endTime = endYear + "-" + endMonth + "-" + endDay + " " + endHour + ":" + endMinute + ":00";

                listener.onDateSelected(startTime, endTime);
            }
        });
    }

    /**
     * 设置年度滚轮
     *
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     */
    private void setupYearPickers(Calendar startCalendar, Calendar endCalendar) {

        // 开始年份的前5年至后4年
        final List<String> startYears = new ArrayList<>();
        // Ten entries from Y-5 to Y+4, where Y is the start calendar's year. The preset index
        // size()/2 = 5 points at Y itself.
        for (int i = -5; i < 5; i++) {
            startYears.add(String.valueOf(startCalendar.get(Calendar.YEAR) + i));
        }

        startYearWheel.setAdapter(new ArrayWheelAdapter<>(startYears));
        startYearWheel.setCurrentItem(startYears.size() / 2);
        startYearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Writes the chosen year into the shared start calendar and rebuilds both day
                // wheels. February then gets 29 entries in a leap year and 28 otherwise.
                HideDateDialog.this.startCalendar.set(Calendar.YEAR, Integer.valueOf(startYearWheel.getAdapter().getItem(index).toString()));
                setupDayPickers(HideDateDialog.this.startCalendar, HideDateDialog.this.endCalendar);
            }
        });

        // 结束年份的前5年至后4年
        final List<String> endYears = new ArrayList<>();
        // End years are centered on the end calendar's own year. This differs from the start's
        // year when hourRange crosses a year boundary.
        for (int i = -5; i < 5; i++) {
            endYears.add(String.valueOf(endCalendar.get(Calendar.YEAR) + i));
        }

        endYearWheel.setAdapter(new ArrayWheelAdapter<>(endYears));
        endYearWheel.setCurrentItem(endYears.size() / 2);
        endYearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                HideDateDialog.this.endCalendar.set(Calendar.YEAR, Integer.valueOf(endYearWheel.getAdapter().getItem(index).toString()));
                setupDayPickers(HideDateDialog.this.startCalendar, HideDateDialog.this.endCalendar);
            }
        });
    }

    /**
     * 设置月度滚轮
     *
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     */
    private void setupMonthPickers(Calendar startCalendar, Calendar endCalendar) {
        final List<String> months = new ArrayList<>();
        // Calendar.MONTH is 0-based, hence +1 to compare with the 1-based wheel items.
        int startMonth = startCalendar.get(Calendar.MONTH) + 1;
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i < 12; i++) {
            // Items come from default_time_format, and the month listeners parse them back with
            // Integer.valueOf. The format must therefore yield plain digits.
            months.add(String.format(context.getString(R.string.default_time_format), i + 1));
            if (startMonth == i + 1) {
                startMonthWheel.setCurrentItem(i);
            }
            if (endMonth == i + 1) {
                endMonthWheel.setCurrentItem(i);
            }
        }

        // Both month wheels share one list, which is not changed after this.
        startMonthWheel.setAdapter(new ArrayWheelAdapter<>(months));
        endMonthWheel.setAdapter(new ArrayWheelAdapter<>(months));

        startMonthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The day is set to 1 before the month changes so the calendar cannot roll over
                // into the next month. The old day is then clamped to the new month's length. From
                // day 31, choosing February in a non-leap year gives min(31, 28) = 28 instead of
                // spilling into March.
                int day = HideDateDialog.this.startCalendar.get(Calendar.DAY_OF_MONTH);
                HideDateDialog.this.startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                HideDateDialog.this.startCalendar.set(Calendar.MONTH, Integer.valueOf(startMonthWheel.getAdapter().getItem(index).toString()) - 1);
                HideDateDialog.this.startCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, HideDateDialog.this.startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                setupDayPickers(HideDateDialog.this.startCalendar, HideDateDialog.this.endCalendar);
            }
        });
        endMonthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Same save, reset and clamp as the start listener, applied to the end calendar.
                int day = HideDateDialog.this.endCalendar.get(Calendar.DAY_OF_MONTH);
                HideDateDialog.this.endCalendar.set(Calendar.DAY_OF_MONTH, 1);
                HideDateDialog.this.endCalendar.set(Calendar.MONTH, Integer.valueOf(endMonthWheel.getAdapter().getItem(index).toString()) - 1);
                HideDateDialog.this.endCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, HideDateDialog.this.endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                setupDayPickers(HideDateDialog.this.startCalendar, HideDateDialog.this.endCalendar);
            }
        });
    }

    /**
     * 设置日期滚轮
     *
     * @param startCalendar 开始时间
     * @param endCalendar   结束时间
     */
    private void setupDayPickers(Calendar startCalendar, Calendar endCalendar) {

        // Rebuilds both day wheels whenever a year or month changes on either side.
        final List<String> days = new ArrayList<>();
        final List<String> daysEnd = new ArrayList<>();
        // Lengths come from DateUtils with a 1-based month. The preset is the calendar's day,
        // which only the month listeners change, so a scrolled day wheel returns to that day each
        // time it is rebuilt.
        int startMonthDays = DateUtils.getDaysInMonth(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1);
        int endMonthDays = DateUtils.getDaysInMonth(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1);
        int startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < startMonthDays; i++) {
            days.add(String.format(context.getString(R.string.default_time_format), i + 1));
            if (startDay == i + 1) {
                startDayWheel.setCurrentItem(i);
            }
        }
        startDayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        // The chosen day is not stored anywhere; the confirm handler reads it from the wheel.
        startDayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        for (int i = 0; i < endMonthDays; i++) {
            daysEnd.add(String.format(context.getString(R.string.default_time_format), i + 1));
            if (endDay == i + 1) {
                endDayWheel.setCurrentItem(i);
            }
        }
        endDayWheel.setAdapter(new ArrayWheelAdapter<>(daysEnd));
        endDayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }

    /**
     * 设置小时滚轮
     *
     * @param startHour 开始小时
     * @param endHour   结束小时
     */
    private void setupHourPickers(int startHour, int endHour) {

        final List<String> hours = new ArrayList<>();
        // The item index equals the hour, so the hour-of-day arguments select their items
        // directly.
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(context.getString(R.string.default_time_format), i));
            if (startHour == i) {
                startHourWheel.setCurrentItem(i);
            }
            if (endHour == i) {
                endHourWheel.setCurrentItem(i);
            }
        }
        startHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        endHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        // Hour choices are not stored; confirm reads them from the wheels.
        startHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        endHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }

    /**
     * 设置分钟滚轮
     *
     * @param startMinute 开始分钟
     * @param endMinute   结束分钟
     */
    private void setupMinutePickers(int startMinute, int endMinute) {
        final List<String> minuteList = new ArrayList<>();
        // The item index equals the minute, from 0 to 59.
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format(context.getString(R.string.default_time_format), i));
            if (startMinute == i) {
                startMinuteWheel.setCurrentItem(i);
            }
            if (endMinute == i) {
                endMinuteWheel.setCurrentItem(i);
            }
        }
        startMinuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteList));
        endMinuteWheel.setAdapter(new ArrayWheelAdapter<>(minuteList));
        // Minute choices are not stored; confirm reads them from the wheels.
        startMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
        endMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
