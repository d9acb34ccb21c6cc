package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface StepProgressView extends BaseView {
	
	void showStatusOne(int status, String statusName, int currentStatus);
	
	
	void showStatusTwo(int status, String statusName, int currentStatus);
	
	void showStatusThree(int status, String statusName, int currentStatus);
	
	void showStatusFour(int status, String statusName, int currentStatus);
	
}
