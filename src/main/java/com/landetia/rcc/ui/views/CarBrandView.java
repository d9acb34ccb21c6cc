/*
 * Extends BaseView with one callback that receives a list of CarBrandListRsp.CarBrandListBean
 * brand entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.CarBrandListRsp;

import java.util.List;

public interface CarBrandView extends BaseView {

    void showBrands(List<CarBrandListRsp.CarBrandListBean> carBrandList);

}
