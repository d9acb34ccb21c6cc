/*
 * Sends the given content and contact through the api manager's addFeedback call and reports the
 * outcome to the view as a flag and a message.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;

import java.util.Map;

public class PasswordPresenter extends ApiManagerHolder implements HttpCallback, PasswordContract {

    private PasswordContract.PasswordView view;

    public PasswordPresenter(PasswordView view) {
        this.view = view;
    }

    @Override
    public void changePassword(String content, String contact) {
        // A null tag is passed because this presenter sends only one kind of request.
        apiManager.addFeedback(content, contact, null, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        BaseResponse baseResponse = (BaseResponse) baseRsp;
        // Any success reply shows the server's message with a true flag.
        view.showResult(true, baseResponse.getMsg());
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        // Failures show a false flag with the server's message, or with the exception message when
        // the server's is empty.
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.showResult(false, errMsg);
    }
}
