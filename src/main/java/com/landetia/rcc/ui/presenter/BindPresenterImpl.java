/*
 * Sends one add-subscription request through apiManager and forwards the outcome to BindView2: the
 * server message on success and the error text on failure.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;

import java.util.Map;

public class BindPresenterImpl extends ApiManagerHolder implements HttpCallback, BindPresenter {
    private BindPresenter.BindView2 view;

    public BindPresenterImpl(BindPresenter.BindView2 view) {
        this.view = view;
    }

    @Override
    public void addSubscription(String content, String bookDate, String contact) {
        // No attachment is passed because this presenter issues only one request type, and its
        // callbacks never read the attachment.
        apiManager.addSubscription(content, bookDate,contact, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        BaseResponse response = (BaseResponse) data;
        view.onSubscriptionAdded(response.getMsg());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Prefers the server errMsg and falls back to the exception message when errMsg is null or
        // empty.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }
}
