/*
 * Contract for loading the car brand list and delivering it, or an error message, to CarBrandView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.CarBrandListRsp;

import java.util.List;

public interface CarBrandPresenter {
    void loadCarBrands();

    interface CarBrandView {
        void showCarBrandList(List<CarBrandListRsp.CarBrandListBean> carBrandList);
        void onError(String msg);
    }
}
