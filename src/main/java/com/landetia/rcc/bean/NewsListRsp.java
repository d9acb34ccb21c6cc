/*
 * Reply with a list of news headlines, each giving an int id, a title, a publish date and an int
 * type.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 资讯列表
 */
public class NewsListRsp extends BaseResponse {
    private List<NewsListBean> newsList;

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public static class NewsListBean {
        private int id;
        private String title;
        /**
         * publishDate is a plain string and is not parsed here.
         */
        private String publishDate;
        private int type;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public int getType() {
            return type;
        }
    }
}
