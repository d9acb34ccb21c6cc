/*
 * Connects a ServiceCenterView screen to the same-named model in ui.presenter. loadServiceCenter
 * takes no arguments. The service centre info or an error is forwarded to the view only while it
 * is attached, and no loading indicator is used.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.ServiceCenterInfoRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.ServiceCenterContract;
import com.landetia.rcc.ui.views.ServiceCenterView;

public class ServiceCenterPresenter extends BasePresenter<ServiceCenterView> implements ServiceCenterContract.ServiceCenterView {

    private ServiceCenterContract model = new com.landetia.rcc.ui.presenter.ServiceCenterPresenter(this);

    public void loadServiceCenter() {
        model.loadServiceCenter();
    }

    @Override
    public void showServiceCenter(ServiceCenterInfoRsp.ServiceCenterInfoBean info) {
        if (isViewAttached() && getView() != null) {
            getView().showServiceCenter(info);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
