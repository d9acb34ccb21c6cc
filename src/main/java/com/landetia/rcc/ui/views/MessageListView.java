/*
 * Extends BaseView with one callback that receives a whole MessageListRsp.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.MessageListRsp;

//消息
public interface MessageListView extends BaseView {
    void showMessages(MessageListRsp messageListRsp);
}
