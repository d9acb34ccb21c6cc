package com.landetia.rcc.ui.presenter;

public interface InsuranceContract {

    interface InsuranceView {

        void showInsurance(String lastDate, String cycle);

        void showLoading(String errMsg);
    }

    void loadInsurance();

    void saveInsurance(String lastDate, String cycle);

}
