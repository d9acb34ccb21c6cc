/*
 * Requests one news item by id and passes only its body list, or an error message, to the
 * callback. The request carries null params, so onSuccess casts every result to NewsDetailRsp
 * without checking a key.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.bean.NewsDetailRsp;

import java.util.Map;

public class NewsDetailPresenter extends ApiManagerHolder implements HttpCallback, NewsDetailContract {
    private NewsDetailContract.NewsDetailCallback callback;

    public NewsDetailPresenter(NewsDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void getNewsDetail(int id) {
        apiManager.getNewsDetail(id, null, this);
    }

    @Override
    public void onSuccess(Map params, Object o) {
        NewsDetailRsp ndr = (NewsDetailRsp)o;
        callback.onBodyLoaded(ndr.getBodyList());
    }

    @Override
    public void onFailure(Map params, ApiException error) {
        // Falls back to the exception message when the server's error text is empty.
        String errorMsg = TextUtils.isEmpty(error.getErrMsg()) ? error.getMessage() : error.getErrMsg();
        callback.onError(errorMsg);
    }
}
