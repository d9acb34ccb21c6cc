/*
 * Contract for uploading a push token and reporting app exit, with the view receiving only error
 * messages.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.AppPushEntity;

public interface AppPushContract {

    interface AppPushView {

        void onError(String errMsg);

    }

    void uploadPushToken(AppPushEntity appPushEntity);

    void exitApp(String imei, int loginStatu);
}
