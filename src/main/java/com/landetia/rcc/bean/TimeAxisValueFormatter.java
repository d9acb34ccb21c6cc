/*
 * Labels chart axis values as whole numbers plus MIN; the int cast truncates toward zero, so 4.5
 * shows as 4MIN.
 */
package com.landetia.rcc.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class TimeAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return String.valueOf((int) value) + "MIN";
    }
}
