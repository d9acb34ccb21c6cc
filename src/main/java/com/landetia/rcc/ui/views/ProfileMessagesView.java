/*
 * Extends BaseView with one callback that receives the list of MessageListRsp.MessageListBean
 * entries rather than the whole response.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.MessageListRsp;

import java.util.List;

public interface ProfileMessagesView extends BaseView {

    void showMessageList(List<MessageListRsp.MessageListBean> messageList);
}
