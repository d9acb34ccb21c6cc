package com.landetia.rcc.ui.presenter;

public interface VehicleDetailPresenter {
    void loadVehicleDetail(String license);

    interface VehicleDetailView {
        void onError(String msg);
        void onLicenseUpdated(String msg);
    }
}
