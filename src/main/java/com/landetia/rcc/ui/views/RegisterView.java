package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface RegisterView extends BaseView {
	
	void showSubmitResult(String code, String vran_desc, String token, int type, String chassis_number,
						  String licence_number, int brand_id);
	
}
