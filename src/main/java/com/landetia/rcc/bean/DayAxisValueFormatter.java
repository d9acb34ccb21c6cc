/*
 * Maps chart axis positions to text labels for MPAndroidChart by using each position as a list
 * index.
 */
package com.landetia.rcc.bean;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * X轴数据格式化
 */

public class DayAxisValueFormatter implements IAxisValueFormatter {

    private List<String> labels;

    public DayAxisValueFormatter(List<String> labels) {
        this.labels = labels;
    }

    /**
     * The cast truncates, e.g. 2.9 gives index 2; positions outside the list throw
     * IndexOutOfBoundsException.
     */
    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        return labels.get((int) value);
    }
}
