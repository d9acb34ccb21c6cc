/*
 * Requests one page of messages and gives the whole response, or an error message, to the
 * callback. The request passes a fixed -1 as its first argument with the page number and size, and
 * null params, so onSuccess casts every result to MessageListRsp.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.MessageListRsp;

import java.util.Map;

public class MessageListPresenter extends ApiManagerHolder implements HttpCallback, MessageListContract {
    private MessageListContract.MessageListCallback callback;

    public MessageListPresenter(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getMessages(int pageNo, int pageSize) {
        apiManager.getMessageList(-1, pageNo, pageSize, null, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        callback.onMessagesLoaded((MessageListRsp)o);
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Uses the exception message whenever the server's error text is empty.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
