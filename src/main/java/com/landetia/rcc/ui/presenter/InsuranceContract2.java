/*
 * Declares a request for the insurance list of a given type, and the callbacks for the list or an
 * error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.InsuranceListRsp;

public interface InsuranceContract2 {
    void getInsuranceList(String insuranceType);

    interface InsuranceCallback {
        void onInsuranceLoaded(InsuranceListRsp insurances);
        void onError(String errorMsg);
    }
}
