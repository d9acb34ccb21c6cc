/*
 * Connects an InsuranceView screen to an InsurancePresenter2 model. loadInsuranceList raises a
 * loading indicator and requests the list for one insurance type. The whole InsuranceListRsp, or
 * an error message, comes back and hides the indicator before being shown, if a view is still
 * attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.InsuranceListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.InsuranceContract2;
import com.landetia.rcc.ui.presenter.InsurancePresenter2;
import com.landetia.rcc.ui.views.InsuranceView;

public class InsurancePresenter extends BasePresenter<InsuranceView> implements InsuranceContract2.InsuranceCallback {

    private InsuranceContract2 model = new InsurancePresenter2(this);

    public void loadInsuranceList(String insuranceType) {
        getView().showLoading("");
        model.getInsuranceList(insuranceType);
    }

    @Override
    public void onInsuranceLoaded(InsuranceListRsp list) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInsurances(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
