/*
 * Shows a non-cancelable dialog for choosing one day plus a start and an end time on that day. The
 * day is preset from an optional initial time, or today, and the times are preset to the first and
 * last hour and minute items. Each wheel listener copies its current item into a text field, and
 * confirm joins those fields into two year-month-day hour:minute:00 strings for
 * ReplayDateCallback. The year and month listeners also rebuild the day wheel so its length fits
 * the chosen month. show() resets the confirm label and hides the tips view, so setConfirmText and
 * showTips only take effect when called after show().
 */
package com.landetia.rcc.widget.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.landetia.rcc.R;
import com.landetia.rcc.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReplayDateDialog {
    private Context context;
    private Dialog dialog;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView startHourWheel;
    private WheelView startMinuteWheel;
    private WheelView endHourWheel;
    private WheelView endMinuteWheel;

    /**
     * Numeric year, 1-based month and day used to size and preselect the day wheel. selectedDay is
     * today's day and no wheel changes it.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * Text of the chosen items. Confirm reads only these fields, never the wheels directly.
     */
    private String yearText;
    private String monthText;
    private String dayText;
    private String startHourText;
    private String startMinuteText;
    private String endHourText;
    private String endMinuteText;
    /**
     * Optional time in yyyy-MM-dd HH:mm:ss form used to preselect year, month and day. Null or
     * empty means today.
     */
    private String initialTime;
    private ReplayDateCallback callback;
    private Button cancelButton;
    private Button confirmButton;
    private TextView tipsView;

    public interface ReplayDateCallback {
        void onCancel();
        void onDateSelected(String startTime, String endTime);
    }

    /**
     * Wires everything eagerly. initPickers must follow the view lookups because it uses the
     * wheels and buttons.
     */
    public ReplayDateDialog(Context context, ReplayDateCallback callback, String time) {
        this.context = context;
        this.initialTime = time;
        dialog = new Dialog(context, R.style.common_dialog);
        View contentView = View.inflate(context, R.layout.dialog_replay_date, null);
        yearWheel = contentView.findViewById(R.id.replay_year);
        monthWheel = contentView.findViewById(R.id.replay_month);
        dayWheel = contentView.findViewById(R.id.replay_day);
        startHourWheel = contentView.findViewById(R.id.start_hour);
        startMinuteWheel = contentView.findViewById(R.id.start_min);
        endHourWheel = contentView.findViewById(R.id.end_hour);
        endMinuteWheel = contentView.findViewById(R.id.end_min);
        cancelButton = contentView.findViewById(R.id.cancel_btn);
        confirmButton = contentView.findViewById(R.id.confirm_btn);
        tipsView = contentView.findViewById(R.id.delete_tips);

        dialog.setContentView(contentView);
        // Neither the back key nor a touch outside closes the dialog.
        dialog.setCancelable(false);
        this.callback = callback;
        
        applyWheelStyle(context);
        initPickers();
    }

    /**
     * 设置选中文字颜色
     *
     * @param context 上下文
     */
    private void applyWheelStyle(Context context) {
        yearWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        monthWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        dayWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startHourWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        startMinuteWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endHourWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));
        endMinuteWheel.setTextColorCenter(ContextCompat.getColor(context, R.color.blue_text_color));

        yearWheel.setCyclic(true);
        monthWheel.setCyclic(true);
        dayWheel.setCyclic(true);
        startHourWheel.setCyclic(true);
        startMinuteWheel.setCyclic(true);
        endHourWheel.setCyclic(true);
        endMinuteWheel.setCyclic(true);
    }

    /**
     * Order matters: setupYearPicker sets selectedYear and selectedDay, and setupMonthPicker sets
     * selectedMonth. setupDayPicker reads all three.
     */
    private void initPickers() {
        setupYearPicker();
        setupMonthPicker();
        setupDayPicker(selectedYear, selectedMonth);
        setupStartTimePickers();
        setupEndTimePickers();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                String startTime = yearText + "-" +
                        monthText + "-" +
                        dayText + " " +
                        startHourText + ":" +
                        startMinuteText + ":00";
                String endTime = yearText + "-" +
                        monthText + "-" +
                        dayText + " " +
                        endHourText + ":" +
                        endMinuteText + ":00";

                callback.onDateSelected(startTime, endTime);
            }
        });
    }

    /**
     * 设置年份滚轮
     */
    private void setupYearPicker() {

        // 获取当前年份
        Calendar calendar = Calendar.getInstance();
        // Defaults come from today. The year may be replaced below by initialTime's year, while
        // the day stays today's as the fallback for setupDayPicker.
        selectedYear = calendar.get(Calendar.YEAR);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        yearText = String.valueOf(selectedYear);
        List<String> years = new ArrayList<>();
        // 当前年份的前5年至后4年
        for (int i = -5; i < 5; i++) {
            years.add(String.valueOf(calendar.get(Calendar.YEAR) + i));
        }
        String startTime = String.valueOf(calendar.get(Calendar.YEAR));
        if (!TextUtils.isEmpty(initialTime)) {
            // Only the year part is extracted, for text comparison with the list items.
            startTime = DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "yyyy", initialTime);
        }

        // 设置选中的年份
        for (int i = 0; i < years.size(); i++) {
            if (years.get(i).equals(startTime)) {
                yearWheel.setCurrentItem(i);
                yearText = years.get(i);
                selectedYear = Integer.valueOf(years.get(i));
            }
        }

        yearWheel.setAdapter(new ArrayWheelAdapter<>(years));
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the same list the adapter shows, then rebuilds the day wheel so February's
                // length follows leap years.
                yearText = years.get(index);
                selectedYear = Integer.valueOf(yearText);
                setupDayPicker(selectedYear, selectedMonth);
            }
        });
    }

    /**
     * 设置月份滚轮
     */
    private void setupMonthPicker() {
        final List<String> months = new ArrayList<>();
        // Today's month, 1-based. It is replaced below when a list item matches.
        selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        String startMonth = String.format(context.getString(R.string.default_time_format), selectedMonth);
        if (!TextUtils.isEmpty(initialTime)) {
            // The MM text is compared with items from default_time_format. monthText and
            // selectedMonth are set only when both render the month identically.
            startMonth = DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "MM", initialTime);
        }
        for (int i = 0; i < 12; i++) {
            String month = String.format(context.getString(R.string.default_time_format), i + 1);
            months.add(month);
            if (months.get(i).equals(startMonth)) {
                monthWheel.setCurrentItem(i);
                monthText = String.format(context.getString(R.string.default_time_format), i + 1);
                selectedMonth = i + 1;
            }
        }
        monthWheel.setAdapter(new ArrayWheelAdapter<>(months));
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                monthText = months.get(index);
                // Parsing the item back requires default_time_format to produce plain digits.
                selectedMonth = Integer.valueOf(monthText);
                setupDayPicker(selectedYear, selectedMonth);
            }
        });
    }

    /**
     * 设置日期滚轮
     *
     * @param year  年份
     * @param month 月份
     */
    private void setupDayPicker(int year, int month) {
        final List<String> days = new ArrayList<>();
        // Length of the chosen month from DateUtils, using a 1-based month.
        int totalDays = DateUtils.getDaysInMonth(year, month);
        // Every rebuild preselects initialTime's day, or today's day if there is no initial time.
        // It does not keep the day last scrolled to.
        String startDay = String.format(context.getString(R.string.default_time_format), selectedDay);
        if (!TextUtils.isEmpty(initialTime)) {
            startDay = DateUtils.convertFormat("yyyy-MM-dd HH:mm:ss", "dd", initialTime);
        }
        for (int i = 0; i < totalDays; i++) {
            String day = String.format(context.getString(R.string.default_time_format), i + 1);
            days.add(day);
            if (days.get(i).equals(startDay)) {
                dayWheel.setCurrentItem(i);
                dayText = String.format(context.getString(R.string.default_time_format), i + 1);
            }
        }
        // Fallback when the preset day is past the month's end. For example, a preset day of 31
        // against a 30-day month selects index 29, the last item.
        if (!days.contains(startDay)) {
            dayWheel.setCurrentItem(totalDays - 1);
            dayText = days.get(totalDays - 1);
        }
        dayWheel.setAdapter(new ArrayWheelAdapter<>(days));
        dayWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only dayText changes here. A later year or month change rebuilds the wheel
                // around the preset day.
                dayText = days.get(index);
            }
        });
    }

    /**
     * 设置开始时间滚轮
     */
    private void setupStartTimePickers() {

        final List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(context.getString(R.string.default_time_format), i));
        }
        // The start defaults to index 0 of the hour and minute lists.
        startHourText = hours.get(0);
        startHourWheel.setCurrentItem(0);
        startHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        startHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startHourText = hours.get(index);
            }
        });
        final List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(context.getString(R.string.default_time_format), i));
        }
        startMinuteText = minutes.get(0);
        startMinuteWheel.setCurrentItem(0);
        startMinuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        startMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                startMinuteText = minutes.get(index);
            }
        });
    }

    /**
     * 设置结束时间滚轮
     */
    private void setupEndTimePickers() {

        final List<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format(context.getString(R.string.default_time_format), i));
        }
        // The end defaults to the last items, index 23 and index 59. Without scrolling, the range
        // therefore covers the whole day.
        endHourText = hours.get(hours.size() - 1);
        endHourWheel.setCurrentItem(hours.size() - 1);
        endHourWheel.setAdapter(new ArrayWheelAdapter<>(hours));
        endHourWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endHourText = hours.get(index);
            }
        });
        final List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(context.getString(R.string.default_time_format), i));
        }
        endMinuteText = minutes.get(minutes.size() - 1);
        endMinuteWheel.setCurrentItem(minutes.size() - 1);
        endMinuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
        endMinuteWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                endMinuteText = minutes.get(index);
            }
        });
    }

    /**
     * 显示tips
     */
    public void showTips() {
        // Only lasts until the next show(), which hides the tips again.
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏tips
     */
    private void hideTips() {
        tipsView.setVisibility(View.GONE);
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
        // Reset on every show, so text from setConfirmText applies only if it is set after this
        // call.
        confirmButton.setText(context.getString(R.string.confirm));
        hideTips();
    }

    /**
     * 设置确认按钮文字
     *
     * @param text 确认按钮内容
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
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
