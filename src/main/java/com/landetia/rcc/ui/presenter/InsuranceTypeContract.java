/*
 * Declares a request for all insurance types, and the callbacks that receive the list of type
 * beans or an error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.AllInsuranceTypeRsp;

import java.util.List;

public interface InsuranceTypeContract {
    void getInsuranceTypes();

    interface InsuranceTypeCallback {
        void onInsuranceTypesLoaded(List<AllInsuranceTypeRsp.InsuranceTypesBean> insuranceTypes);
        void onError(String errorMsg);
    }
}
