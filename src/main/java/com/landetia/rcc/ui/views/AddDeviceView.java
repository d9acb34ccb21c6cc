package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface AddDeviceView extends BaseView{
void showAddResult(String idcode, String vran_desc, String assetName, String token,
				   int vehicle_id);
}
