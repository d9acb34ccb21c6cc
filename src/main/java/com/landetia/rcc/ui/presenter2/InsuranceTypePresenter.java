/*
 * Connects an InsuranceTypeView screen to the same-named model in ui.presenter, which is fully
 * qualified at the field because the simple names clash. loadInsuranceTypes takes no arguments and
 * raises a loading indicator. The type list or an error hides the indicator before being displayed
 * on an attached view.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.AllInsuranceTypeRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.InsuranceTypeContract;
import com.landetia.rcc.ui.views.InsuranceTypeView;

import java.util.List;

public class InsuranceTypePresenter extends BasePresenter<InsuranceTypeView> implements InsuranceTypeContract.InsuranceTypeCallback {

    private InsuranceTypeContract model = new com.landetia.rcc.ui.presenter.InsuranceTypePresenter(this);

    public void loadInsuranceTypes() {
        getView().showLoading("");
        model.getInsuranceTypes();
    }

    @Override
    public void onInsuranceTypesLoaded(List<AllInsuranceTypeRsp.InsuranceTypesBean> insuranceType) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showInsuranceTypes(insuranceType);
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
