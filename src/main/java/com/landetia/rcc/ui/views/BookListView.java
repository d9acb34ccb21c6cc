/*
 * Extends BaseView with one callback that receives the list of BookListRsp.BookListBean entries to
 * display.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.BookListRsp;

import java.util.List;

//预约
public interface BookListView extends BaseView {
    void showBooks(List<BookListRsp.BookListBean> listBeans);
}
