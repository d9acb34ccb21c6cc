/*
 * Declares a paged message request, and the callbacks that receive one page of messages or an
 * error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.MessageListRsp;

public interface MessageListContract {
    void getMessages(int pageNo, int pageSize);

    interface MessageListCallback {
        void onMessagesLoaded(MessageListRsp messageList);
        void onError(String errorMsg);
    }
}
