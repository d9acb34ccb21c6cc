/*
 * Requests an error check with no tag and passes the reply to the view as an ErrorCheckRsp, or
 * passes a failure as one message.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.ErrorCheckRsp;
import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;

import java.util.Map;

public class ErrorCheckPresenter extends ApiManagerHolder implements HttpCallback, ErrorCheckContract {

    private ErrorCheckView view;

    public ErrorCheckPresenter(ErrorCheckView view) {
        this.view = view;
    }

    @Override
    public void checkError() {
        // This presenter makes only one kind of request, so no http_key tag is set and every
        // success is cast to an error check reply.
        apiManager.getErrorCheck(null, this);
    }

    @Override
    public void onSuccess(Map tag, Object baseRsp) {
        view.showErrorCheck((ErrorCheckRsp) baseRsp);
    }

    @Override
    public void onFailure(Map tag, ApiException e) {
        String errMsg = TextUtils.isEmpty(e.getErrMsg()) ? e.getMessage() : e.getErrMsg();
        view.onError(errMsg);
    }
}
