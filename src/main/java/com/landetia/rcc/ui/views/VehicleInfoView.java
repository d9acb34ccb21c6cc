package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface VehicleInfoView extends BaseView {
   void showVehicleInfo(String vehicle_brand_name, String vehicle_series_name, String car_model_name,
                         String vehicle_plate_num, String vehicle_code);

}
