/*
 * Loads the car series of one brand for a CarSeriesView. loadSeries shows loading and passes the
 * brand id to the model, which answers through showCarSeriesList or onError. Each callback hides
 * loading before updating the view and is skipped when no view is attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.CarSeriesListRsp;
import com.landetia.rcc.ui.views.CarSeriesView;

import java.util.List;

public class CarSeriesPresenter extends BasePresenter<CarSeriesView> implements com.landetia.rcc.ui.presenter.CarSeriesPresenter.CarSeriesView {

    private com.landetia.rcc.ui.presenter.CarSeriesPresenter model;

    public CarSeriesPresenter() {
        model = new com.landetia.rcc.ui.presenter.CarSeriesPresenterImpl(this);
    }

    public void loadSeries(int brandId) {
        getView().showLoading("");
        model.loadCarSeries(brandId);
    }

    @Override
    public void showCarSeriesList(List<CarSeriesListRsp.CarSeriesListBean> carSeriesListBeanList) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showSeries(carSeriesListBeanList);
        }
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
