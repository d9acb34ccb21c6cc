// Stand-in for Android-PickerView 4.x TimePickerView: a dialog with the platform DatePicker and/or
// TimePicker (per the type flags: year/month/day, hour/minute); confirming hands the chosen time
// to OnTimeSelectListener.onTimeSelect. Fields not shown keep the starting time's values.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Uses the platform DatePicker and TimePicker inside an AlertDialog in place of the library's
 * scrolling wheels; seconds are never offered, so type[5] has no effect and the starting time's
 * seconds are kept.
 */
public class TimePickerView {
    private final PickerOptions mPickerOptions;
    private Dialog mDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public TimePickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
    }

    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
    }

    private Dialog createDialog() {
        PickerOptions o = mPickerOptions;
        Calendar start = o.date != null ? o.date : Calendar.getInstance();
        boolean[] type = o.type;
        LinearLayout content = new LinearLayout(o.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (o.bgColorWheel != 0) {
            content.setBackgroundColor(o.bgColorWheel);
        }
        if (type[0] || type[1] || type[2]) {
            mDatePicker = new DatePicker(o.context);
            if (o.startDate != null) {
                mDatePicker.setMinDate(o.startDate.getTimeInMillis());
            }
            if (o.endDate != null) {
                mDatePicker.setMaxDate(o.endDate.getTimeInMillis());
            }
            mDatePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            content.addView(mDatePicker);
        }
        if (type[3] || type[4]) {
            mTimePicker = new TimePicker(o.context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(start.get(Calendar.MINUTE));
            content.addView(mTimePicker);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(o.context)
                .setView(content)
                .setCancelable(o.cancelable)
                .setPositiveButton(o.textContentConfirm != null ? o.textContentConfirm : o.context.getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                returnData(start);
                            }
                        })
                .setNegativeButton(o.textContentCancel != null ? o.textContentCancel : o.context.getString(android.R.string.cancel), null);
        if (o.textContentTitle != null) {
            builder.setTitle(o.textContentTitle);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(o.cancelable);
        return dialog;
    }

    private void returnData(Calendar start) {
        Calendar c = (Calendar) start.clone();
        if (mDatePicker != null) {
            c.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        }
        if (mTimePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
            c.set(Calendar.MINUTE, mTimePicker.getMinute());
        }
        if (mPickerOptions.timeSelectListener != null) {
            // The view argument is always null here, where the library passes the view that was
            // clicked.
            mPickerOptions.timeSelectListener.onTimeSelect(c.getTime(), null);
        }
    }
}
