/*
 * Fetches service-center details and hands the inner info record, not the whole response, to the
 * view. Request failures become one error string for onError.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.ServiceCenterInfoRsp;

import java.util.Map;

public class ServiceCenterPresenter extends ApiManagerHolder implements HttpCallback, ServiceCenterContract {

    private ServiceCenterView view;

    public ServiceCenterPresenter(ServiceCenterView view) {
        this.view = view;
    }

    @Override
    public void loadServiceCenter() {
        // No request map is passed because this presenter issues only this one request, and
        // onSuccess never reads the map.
        apiManager.getServiceCenterInfo(null, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        ServiceCenterInfoRsp serviceCenterInfoRsp = (ServiceCenterInfoRsp) response;
        view.showServiceCenter(serviceCenterInfoRsp.getServiceCenterInfo());
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Uses the exception message when the server sent no error text.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
