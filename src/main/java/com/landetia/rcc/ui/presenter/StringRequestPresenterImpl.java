/*
 * Sends a phone-number request through apiManager with a null attachment. Both callbacks are
 * empty, so the outcome is neither shown nor logged.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;

import java.util.Map;

public class StringRequestPresenterImpl extends ApiManagerHolder implements HttpCallback, StringRequestPresenter {
    @Override
    public void request(String phone) {
        apiManager.sendRequest(phone, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {

    }

}
