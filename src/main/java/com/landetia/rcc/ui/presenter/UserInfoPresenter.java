/*
 * Requests user info with no tag and hands the store part of the reply to the view, or a failure
 * as one message.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.UserInfoRsp;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;

import java.util.Map;

public class UserInfoPresenter extends ApiManagerHolder implements HttpCallback, UserInfoContract {

    private UserInfoView view;

    public UserInfoPresenter(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void loadUserInfo() {
        apiManager.getUserInfo(null, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        UserInfoRsp bean = (UserInfoRsp) baseRsp;
        UserInfoRsp.StoreBean storeBean = bean.getStore();
        // telService fills the business phone and telHelp fills the service phone, following the
        // view's argument order; note becomes the introduction.
        view.showStoreInfo(storeBean.getTelService(), storeBean.getTelHelp(),
                storeBean.getName(), storeBean.getAddr(), storeBean.getNote());
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
