/*
 * Connects a MessageListView screen to a MessageListPresenter model. loadMessages requests
 * messages for one device and type. The callbacks hide a loading indicator before showing the list
 * or a toast, and skip both when no view is attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.MessageListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.MessageListContract;
import com.landetia.rcc.ui.presenter.MessageListPresenter;
import com.landetia.rcc.ui.views.MessageListView;

public class MessagePresenter extends BasePresenter<MessageListView> implements MessageListContract.MessageListCallback {

    private MessageListContract model = new MessageListPresenter(this);

    public void loadMessages(int deviceId, int type) {
        // No showLoading here; the hideLoading calls in the callbacks only matter if the caller
        // raised the indicator itself.
        model.getMessages(deviceId, type);
    }

    @Override
    public void onMessagesLoaded(MessageListRsp list) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showMessages(list);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
