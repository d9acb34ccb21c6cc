/*
 * Contract for loading the user's store details; the view receives the phones, name, address and
 * introduction, or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface UserInfoContract {

    interface UserInfoView {

        void showStoreInfo(String businessPhone, String servicePhone, String shopName, String shopAddress,
                           String shopIntroduce);

        void onError(String errMsg);
    }

    void loadUserInfo();

}
