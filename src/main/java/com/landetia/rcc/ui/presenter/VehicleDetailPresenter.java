package com.landetia.rcc.ui.presenter;

public interface VehicleDetailPresenter {
    void loadVehicleDetail(String vid);

    interface VehicleDetailView {
        void showToast(String msg);
        void showLoading(String msg);
    }
}
