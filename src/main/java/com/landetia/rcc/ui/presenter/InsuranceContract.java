/*
 * Contract for loading and saving insurance begin and end dates, shown to the view as two strings
 * or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface InsuranceContract {

    interface InsuranceView {

        void showInsurance(String beginDate, String endDate);

        void onError(String errMsg);
    }

    void loadInsurance();

    void saveInsurance(String beginDate, String endDate);

}
