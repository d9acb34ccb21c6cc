/*
 * Extends BaseView with two separate list callbacks: one for NewsTypeListRsp.NewsTypeListBean
 * types and one for NewsListRsp.NewsListBean entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.NewsListRsp;
import com.landetia.rcc.bean.NewsTypeListRsp;

import java.util.List;

public interface NewsView extends BaseView {

	void showNewsTypes(List<NewsTypeListRsp.NewsTypeListBean> newsTypes);
	void showNewsList(List<NewsListRsp.NewsListBean> newsList);

}
