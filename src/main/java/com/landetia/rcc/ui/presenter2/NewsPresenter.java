/*
 * Connects a NewsView screen to the same-named model in ui.presenter through two independent
 * requests: one for the news types and one for a page of news filtered by type. Each request has
 * its own callback, and onError serves both. Results reach the view only while it is attached, and
 * no loading indicator is used.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsTypeListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.NewsContract;
import com.landetia.rcc.ui.views.NewsView;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView> implements NewsContract.NewsCallback {

    private NewsContract model = new com.landetia.rcc.ui.presenter.NewsPresenter(this);

    public void getNewsTypes() {
        model.getNewsTypes();
    }

    public void loadNewsList(int page, int length, int typeId) {
        model.getNewsList(page, length, typeId);
    }

    @Override
    public void onNewsTypesLoaded(List<NewsTypeListRsp.NewsTypeListBean> types) {
        if (isViewAttached() && getView() != null) {
            getView().showNewsTypes(types);
        }
    }

    @Override
    public void onNewsListLoaded(List<NewsListRsp.NewsListBean> news) {
        if (isViewAttached() && getView() != null) {
            getView().showNewsList(news);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().showToast(msg);
        }
    }
}
