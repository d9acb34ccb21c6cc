/*
 * Bundles the state of one news page: the pull-to-refresh layout, its list adapter, an empty-state
 * text view, a numeric page id, an init flag and the loaded item list. It holds no logic. Each
 * accessor reads or writes one field directly, so callers share the same view and list references
 * rather than copies.
 */
package com.landetia.rcc.bean;

import android.widget.TextView;

import com.landetia.rcc.ui.adapter.NewsListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

public class NewsPage {

    private PtrClassicFrameLayout ptrLayout;
    private NewsListAdapter adapter;
    private TextView noMessage;
    private int pageId;
    /**
     * Starts false, and the class itself never sets it, so it changes only through setInit.
     */
    private boolean isInit;
    private List<NewsListRsp.NewsListBean> newsList;

    public NewsListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NewsListAdapter adapter) {
        this.adapter = adapter;
    }

    public PtrClassicFrameLayout getPtrLayout() {
        return ptrLayout;
    }

    public void setPtrLayout(PtrClassicFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public List<NewsListRsp.NewsListBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsListRsp.NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public TextView getNoMessage() {
        return noMessage;
    }

    public void setNoMessage(TextView noMessage) {
        this.noMessage = noMessage;
    }
}
