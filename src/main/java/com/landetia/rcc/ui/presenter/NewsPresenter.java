/*
 * Loads news categories and paged news lists through one callback object. Each request tags its
 * map with an http_key, and onSuccess switches on it to choose the response type and view method.
 * Failures of either request go to the same onError, with no way to tell which one failed.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsTypeListRsp;

import java.util.HashMap;
import java.util.Map;

public class NewsPresenter extends ApiManagerHolder implements HttpCallback, NewsContract {

    private NewsCallback view;

    public NewsPresenter(NewsCallback view) {
        this.view = view;
    }

    @Override
    public void getNewsTypes() {
        Map<String, String> apiMap = new HashMap<>();
        apiMap.put("http_key", "news_type");
        apiManager.getNewsTypeList(apiMap, this);
    }

    @Override
    public void getNewsList(int newsType, int page, int pageSize) {
        Map<String, String> apiMap = new HashMap<>();
        apiMap.put("http_key", "news_list");
        apiManager.getNewsList(newsType, page, pageSize, apiMap, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        String apiKey = (String) map.get("http_key");
        switch (apiKey) {
            case "news_list":
                NewsListRsp newsListRsp = (NewsListRsp) response;
                // The list is passed on as returned, including when it is empty.
                view.onNewsListLoaded(newsListRsp.getNewsList());
                break;

            case "news_type":
                NewsTypeListRsp newsTypeListRsp = (NewsTypeListRsp) response;
                // An empty category list produces no callback, so the view keeps whatever it
                // showed before.
                if(newsTypeListRsp.getNewsTypeList().size() > 0) {
                    view.onNewsTypesLoaded(newsTypeListRsp.getNewsTypeList());
                }
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Uses the server's error text first, otherwise the exception message.
        String errMsg = TextUtils.isEmpty(exception.getErrMsg()) ? exception.getMessage() : exception.getErrMsg();
        view.onError(errMsg);
    }
}
