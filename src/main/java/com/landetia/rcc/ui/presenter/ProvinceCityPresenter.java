/*
 * Contract for loading the province and city list and returning the province list, or an error, to
 * ProvinceCityView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.ProvinceCityRsp;

import java.util.List;

public interface ProvinceCityPresenter {
    void loadProvinceCities();

    interface ProvinceCityView {
        void showProvinceList(List<ProvinceCityRsp.ProvinceListBean> provinceList);

        void onError(String msg);
    }
}
