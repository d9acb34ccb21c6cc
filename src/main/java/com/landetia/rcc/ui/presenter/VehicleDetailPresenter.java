package com.landetia.rcc.ui.presenter;

public interface VehicleDetailPresenter {
    void loadVehicleDetail(String license);

    interface VehicleDetailView {
        void showToast(String msg);
        void showLoading(String msg);
    }
}
