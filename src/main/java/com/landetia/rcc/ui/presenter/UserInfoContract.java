package com.landetia.rcc.ui.presenter;

public interface UserInfoContract {

    interface UserInfoView {

        void showStoreInfo(String plateNum, String plateColor, String storeName, String storeProvince,
                           String address);

        void showLoading(String errMsg);
    }

    void loadUserInfo();

}
