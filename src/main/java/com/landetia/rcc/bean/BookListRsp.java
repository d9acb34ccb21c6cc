/*
 * Reply holding a list of bookings, each with an int id, content text, a booking date and a
 * contact.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 预约列表
 */
public class BookListRsp extends BaseResponse {
    private List<BookListBean> bookList;

    public List<BookListBean> getBookList() {
        return bookList;
    }

    public static class BookListBean {
        private int id;
        private String content;
        /**
         * bookDate stays a raw string; no date parsing or format check happens in this class.
         */
        private String bookDate;
        private String contact;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getBookDate() {
            return bookDate;
        }

        public String getContact() {
            return contact;
        }
    }
}
