/*
 * Declares a per-car maintenance load and four callbacks, each taking a string resource id, a
 * number as text and a color resource id.
 */
package com.landetia.rcc.ui.presenter;

public interface MaintenanceContract {

    interface MaintenanceView {

        void onError(String msg);

        void showMileageRemain(int resId, String mileage, int color);

        void showDateRemain(int resId, String day, int color);

        void showInspectionRemain(int resId, String day, int color);

        void showInsuranceRemain(int resId, String day, int color);
    }

    void loadMaintenance(int carId);
}
