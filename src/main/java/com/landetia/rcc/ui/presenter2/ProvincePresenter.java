/*
 * Connects a ProvinceCityView screen to a ProvinceCityPresenterImpl model. loadProvinceCities
 * takes no arguments. The province list or an error is forwarded to the view only while it is
 * attached, and no loading indicator is shown or hidden.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.ProvinceCityRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.ProvinceCityPresenter;
import com.landetia.rcc.ui.presenter.ProvinceCityPresenterImpl;
import com.landetia.rcc.ui.views.ProvinceCityView;

import java.util.List;

public class ProvincePresenter extends BasePresenter<ProvinceCityView> implements ProvinceCityPresenter.ProvinceCityView {

    private ProvinceCityPresenter model = new ProvinceCityPresenterImpl(this);

    public void loadProvinceCities() {
        model.loadProvinceCities();
    }

    @Override
    public void showProvinceList(List<ProvinceCityRsp.ProvinceListBean> list) {
        if (isViewAttached() && getView() != null) {
            getView().showProvinces(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
