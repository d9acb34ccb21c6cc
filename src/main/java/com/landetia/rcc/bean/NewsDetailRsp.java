/*
 * Reply with a news body as a list of blocks, each holding an image url and a content text.
 */
package com.landetia.rcc.bean;

import com.landetia.rcc.base.BaseResponse;

import java.util.List;

/**
 * 资讯详情
 */
public class NewsDetailRsp extends BaseResponse {
    private List<BodyListBean> bodyList;

    public List<BodyListBean> getBodyList() {
        return bodyList;
    }

    public static class BodyListBean {
        private String imageUrl;
        private String content;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
