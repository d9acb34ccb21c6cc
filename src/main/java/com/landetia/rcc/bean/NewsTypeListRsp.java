/*
 * Reply with the list of news categories, each pairing a display name with an int type value.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 资讯类型列表
 */
public class NewsTypeListRsp extends BaseResponse {
    private List<NewsTypeListBean> newsTypeList;

    public List<NewsTypeListBean> getNewsTypeList() {
        return newsTypeList;
    }

    public static class NewsTypeListBean {
        private String name;
        /**
         * type is an int while name is display text.
         */
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
