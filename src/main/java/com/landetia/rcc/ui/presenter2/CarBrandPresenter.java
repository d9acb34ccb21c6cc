/*
 * Loads the car brand list for a CarBrandView. loadCarBrands shows loading and asks the model,
 * which returns either the list through showCarBrandList or a message through onError. Both
 * callbacks hide loading first and do nothing once the view is gone.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.CarBrandListRsp;
import com.landetia.rcc.ui.views.CarBrandView;

import java.util.List;

public class CarBrandPresenter extends BasePresenter<CarBrandView> implements com.landetia.rcc.ui.presenter.CarBrandPresenter.CarBrandView {

    private com.landetia.rcc.ui.presenter.CarBrandPresenter model;

    public CarBrandPresenter() {
        model = new com.landetia.rcc.ui.presenter.CarBrandPresenterImpl(this);
    }

    public void loadCarBrands() {
        getView().showLoading("");
        model.loadCarBrands();
    }

    @Override
    public void showCarBrandList(List<CarBrandListRsp.CarBrandListBean> carBrandListBeanList) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showBrands(carBrandListBeanList);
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
