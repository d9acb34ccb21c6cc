/*
 * Loads car sub-info and passes its insurance begin and end dates to the view, and sends new dates
 * for saving. The http_key tag tells the two replies apart, and the save reply updates nothing.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.CarSubInfoRsp;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class InsurancePresenter extends ApiManagerHolder implements HttpCallback, InsuranceContract {

    private InsuranceContract.InsuranceView view;

    public InsurancePresenter(InsuranceView view) {
        this.view = view;
    }

    @Override
    public void loadInsurance() {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "get_insurance");
        apiManager.getCarSubInfo(tag, this);
    }

    @Override
    public void saveInsurance(String beginDate, String endDate) {
        Map<String, String> tag = new HashMap<>();
        tag.put("http_key", "set_insurance");
        apiManager.saveInsurance(beginDate, endDate, tag, this);
    }


    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        String key = (String) tag.get("http_key");
        switch (key) {
            case "get_insurance":
                CarSubInfoRsp carInfoRsp = (CarSubInfoRsp) baseRsp;
                // The raw dates are kept as a fallback, so they reach the view unchanged when
                // either one is empty.
                String beginDate = carInfoRsp.getAutoInsurance().getInsuranceBeginDate();
                String endDate = carInfoRsp.getAutoInsurance().getInsuranceEndDate();
                // Only when both dates are present are they converted from yyyy-MM-dd to the
                // yyyy年MM月dd日 display form; if either is missing, both stay raw.
                if (!TextUtils.isEmpty(carInfoRsp.getAutoInsurance().getInsuranceBeginDate()) &&
                        !TextUtils.isEmpty(carInfoRsp.getAutoInsurance().getInsuranceEndDate())) {
                    beginDate = DateUtils.convertFormat("yyyy-MM-dd", "yyyy年MM月dd日",
                            carInfoRsp.getAutoInsurance().getInsuranceBeginDate());
                    endDate = DateUtils.convertFormat("yyyy-MM-dd", "yyyy年MM月dd日",
                            carInfoRsp.getAutoInsurance().getInsuranceEndDate());
                }
                view.showInsurance(beginDate, endDate);
                break;
            case "set_insurance":
                break;

        }
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        // Uses the server's message when present, otherwise the exception message.
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
