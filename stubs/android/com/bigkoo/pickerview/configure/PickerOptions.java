// Stand-in for Android-PickerView 4.x PickerOptions: the settings a TimePickerBuilder collects.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** year, month, day, hour, minute, second shown */
    public boolean[] type = {true, true, true, true, true, true};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    public String[] labels;
    public boolean cancelable = true;
    public boolean cyclic;
    public boolean isCenterLabel = true;
    public boolean isDialog;
    public int textSizeContent = 18;
    public int textSizeTitle = 18;
    /**
     * The five colour fields start at 0 (fully transparent) in this stub, unlike the library,
     * which starts them at its own colours.
     */
    public int textColorTitle;
    public int textColorConfirm;
    public int textColorCancel;
    public int bgColorTitle;
    public int bgColorWheel;
}
