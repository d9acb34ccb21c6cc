/*
 * Connects a ProfileMessagesView screen to a MessageListPresenterImpl model for paged message
 * lists. loadMessageList passes type, offId and pageSize through unchanged. The resulting list or
 * error is forwarded only while a view is attached, and no loading indicator is shown or hidden.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MessageListPresenter2;
import com.landetia.rcc.ui.presenter.MessageListPresenterImpl;
import com.landetia.rcc.ui.views.ProfileMessagesView;

import java.util.List;

public class MessageListPresenter extends BasePresenter<ProfileMessagesView> implements MessageListPresenter2.MessageListView{

    private MessageListPresenter2 model = new MessageListPresenterImpl(this);

    public void loadMessageList(int type, int offId, int pageSize) {
        model.loadMessageList(type, offId, pageSize);
    }

    @Override
    public void showMessageList(List<MessageListRsp.MessageListBean> list) {
        if (isViewAttached() && getView() != null) {
            getView().showMessageList(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
