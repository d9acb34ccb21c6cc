/*
 * Declares requests for the news categories and for one page of news within a category, with
 * callbacks for the category list, the news list or an error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsTypeListRsp;

import java.util.List;

public interface NewsContract {
    void getNewsTypes();
    void getNewsList(int typeId, int pageNo, int pageSize);

    interface NewsCallback {
        void onNewsTypesLoaded(List<NewsTypeListRsp.NewsTypeListBean> newsTypeList);
        void onNewsListLoaded(List<NewsListRsp.NewsListBean> newsList);
        void onError(String errorMsg);
    }
}
