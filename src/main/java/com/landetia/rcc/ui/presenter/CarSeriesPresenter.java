/*
 * Contract for loading a car series list for a given id and delivering the list, or an error
 * message, to CarSeriesView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.CarSeriesListRsp;

import java.util.List;

public interface CarSeriesPresenter {
    void loadCarSeries(int id);

    interface CarSeriesView {
        void showCarSeriesList(List<CarSeriesListRsp.CarSeriesListBean> carSeriesList);
        void onError(String msg);
    }
}
