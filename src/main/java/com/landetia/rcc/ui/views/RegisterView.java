/*
 * Extends BaseView with one callback that takes mileage values and intervals, plus next and last
 * dates, as strings and ints.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface RegisterView extends BaseView {
	
	void showMaintainInfo(String nextMileage, String curMileage, String lastMaintainMileage, int mileageInterval, String nextDate,
						  String lastMaintainDate, int timeInterval);
	
}
