package com.landetia.rcc.ui.presenter;

public interface BindPresenter {
    void bindDevice(String bindType, String sn, String vid);
    interface BindView2 {
        void showToast(String msg);
        void showLoading(String msg);
    }
}
