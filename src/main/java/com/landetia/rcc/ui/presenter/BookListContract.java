/*
 * Declares a book-subscription list screen's callbacks and the presenter calls to delete one
 * subscription by id or reload the list.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.BookListRsp;

import java.util.List;

public interface BookListContract {

    interface BookListView {

        void showMessage(String msg);

        void showBookList(List<BookListRsp.BookListBean> bookList);
    }

    void deleteSubscription(int bookId);

    void refreshBookList();
}
