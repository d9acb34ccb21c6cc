/*
 * Declares a request for one news item by id, and the callbacks that receive its body blocks or an
 * error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.NewsDetailRsp;

import java.util.List;

public interface NewsDetailContract {
    void getNewsDetail(int newsId);

    interface NewsDetailCallback {
        void onBodyLoaded(List<NewsDetailRsp.BodyListBean> body);
        void onError(String errorMsg);
    }
}
