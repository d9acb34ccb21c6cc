/*
 * Extends BaseView with one callback that receives the list of ProvinceCityRsp.ProvinceListBean
 * entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.ProvinceCityRsp;

import java.util.List;

public interface ProvinceCityView extends BaseView {

    void showProvinces(List<ProvinceCityRsp.ProvinceListBean> provinceList);

}
