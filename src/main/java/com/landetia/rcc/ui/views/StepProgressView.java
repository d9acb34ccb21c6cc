/*
 * Extends BaseView with four callbacks of the same shape, for mileage, date, inspection and
 * insurance: each takes an int title resource id, a remaining-amount string and an int colour
 * resource id.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface StepProgressView extends BaseView {
	
	void showMileageRemain(int titleResId, String remain, int colorResId);
	
	
	void showDateRemain(int titleResId, String remain, int colorResId);
	
	void showInspectionRemain(int titleResId, String remain, int colorResId);
	
	void showInsuranceRemain(int titleResId, String remain, int colorResId);
	
}
