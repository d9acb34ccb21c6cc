/*
 * Extends BaseView with one callback that takes date, year, month and day strings and an int
 * cycle.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface AddDeviceView extends BaseView{
void showInspection(String nextDate, String year, String month, String day,
				   int cycle);
}
