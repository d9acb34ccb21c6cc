/*
 * Connects a NewsDetailView screen to the same-named model in ui.presenter. loadNewsDetail
 * requests one article's body by id. The body list or an error is shown on an attached view after
 * any loading indicator is hidden; this presenter never shows one itself.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.NewsDetailRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.NewsDetailContract;
import com.landetia.rcc.ui.views.NewsDetailView;

import java.util.List;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> implements NewsDetailContract.NewsDetailCallback {

    private NewsDetailContract model = new com.landetia.rcc.ui.presenter.NewsDetailPresenter(this);

    public void loadNewsDetail(int newsId) {
        model.getNewsDetail(newsId);
    }

    @Override
    public void onBodyLoaded(List<NewsDetailRsp.BodyListBean> bodyList) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showNewsBody(bodyList);
        }
    }

    @Override
    public void onError(String msg) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
