/*
 * Forwards type, offId and pageSize unchanged to apiManager.getMessageList with no attachment,
 * then shows the returned list or the error text. The presenter keeps no paging state, so the
 * caller must supply each next offId itself.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.MessageListRsp;

import java.util.Map;

public class MessageListPresenterImpl extends ApiManagerHolder implements HttpCallback, MessageListPresenter2 {
    private MessageListPresenter2.MessageListView view;

    public MessageListPresenterImpl(MessageListView view) {
        this.view = view;
    }

    @Override
    public void loadMessageList(int type, int offId, int pageSize) {
        apiManager.getMessageList(type, offId, pageSize, null, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        MessageListRsp rsp = (MessageListRsp) data;
        view.showMessageList(rsp.getMessageList());
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Prefers errMsg, and otherwise uses the exception message.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.onError(msg);
    }

}
