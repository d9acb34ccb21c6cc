/*
 * Reply with a list of messages, each holding an int id, a title, the message content and a
 * creation date.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListRsp extends BaseResponse {
    private List<MessageListBean> messageList;

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class MessageListBean {
        private int id;
        private String title;
        private String content;
        /**
         * createDate is passed through as text; ordering or formatting by date is left to whoever
         * reads the list.
         */
        private String createDate;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
