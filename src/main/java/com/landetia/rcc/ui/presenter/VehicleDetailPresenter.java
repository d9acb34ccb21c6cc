/*
 * Contract for updating a license string and reporting the server message or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface VehicleDetailPresenter {
    void updateLicense(String license);

    interface VehicleDetailView {
        void onError(String msg);
        void onLicenseUpdated(String msg);
    }
}
