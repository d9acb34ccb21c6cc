package com.landetia.rcc.ui.presenter;

public interface InspectionContract {

    interface InspectionView {

        void showInspection(String lastDate, String currentYear, String currentMonth, String currentDay, int cycle);

        void showLoading(String errMsg);
    }

    void loadInspection();

    void saveInspection(String lastDate, int cycle);

}
