package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.AppPushEntity;

public interface AppPushContract {

    interface AppPushView {

        void showLoading(String errMsg);

    }

    void uploadPushToken(AppPushEntity appPushEntity);

    void exitApp(String imei, int loginStatu);
}
