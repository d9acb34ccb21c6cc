/*
 * Passes push-related requests from a CarInfoView to an AppPushContract model without showing a
 * loading indicator. Only errors come back, as a toast after hideLoading.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.bean.AppPushEntity;
import com.landetia.rcc.ui.views.CarInfoView;

public class AppPushPresenter extends BasePresenter<CarInfoView> implements com.landetia.rcc.ui.presenter.AppPushContract.AppPushView {

    private com.landetia.rcc.ui.presenter.AppPushContract model;

    public AppPushPresenter() {
        model = new com.landetia.rcc.ui.presenter.AppPushPresenter(this);
    }

    /**
     * The category and mode go to the model's exitApp call as given.
     */
    public void loadPush(String category, int mode) {
        model.exitApp(category, mode);
    }

    /**
     * The entity is handed to uploadPushToken unchanged.
     */
    public void sendPush(AppPushEntity entity) {
        model.uploadPushToken(entity);
    }

    @Override
    public void onError(String message) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(message);
        }
    }
}
