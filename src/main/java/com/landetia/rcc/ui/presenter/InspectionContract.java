/*
 * Contract for loading and saving the yearly inspection date and cycle; the view is shown the next
 * due date and the date parts.
 */
package com.landetia.rcc.ui.presenter;

public interface InspectionContract {

    interface InspectionView {

        void showInspection(String nextDate, String currentYear, String currentMonth, String currentDay, int cycle);

        void onError(String errMsg);
    }

    void loadInspection();

    void saveInspection(String lastDate, int cycle);

}
