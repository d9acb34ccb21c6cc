/*
 * Extends BaseView with one callback that receives the list of CarSeriesListRsp.CarSeriesListBean
 * series entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.CarSeriesListRsp;

import java.util.List;

public interface CarSeriesView extends BaseView {

    void showSeries(List<CarSeriesListRsp.CarSeriesListBean> carSeriesList);

}
