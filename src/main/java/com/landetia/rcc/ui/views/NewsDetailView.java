/*
 * Extends BaseView with one callback that receives the list of NewsDetailRsp.BodyListBean body
 * entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.NewsDetailRsp;

import java.util.List;

public interface NewsDetailView extends BaseView {

	void showNewsBody(List<NewsDetailRsp.BodyListBean> body);
}
