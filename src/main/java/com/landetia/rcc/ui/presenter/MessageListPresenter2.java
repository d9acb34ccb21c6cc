/*
 * Contract for loading one page of messages by type, offId and pageSize, and returning the list or
 * an error message to MessageListView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.MessageListRsp;

import java.util.List;

public interface MessageListPresenter2 {
    void loadMessageList(int type, int offId, int pageSize);

    interface MessageListView {
        void showMessageList(List<MessageListRsp.MessageListBean> messageList);

        void onError(String msg);
    }
}
