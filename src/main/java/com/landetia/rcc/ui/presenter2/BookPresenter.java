/*
 * Connects a BookListView screen to a BookListPresenterImpl model that it passes itself to.
 * refreshBookList and deleteSubscription both raise a loading indicator. Either callback, the book
 * list or a message, hides the indicator before showing its content, provided a view is still
 * attached.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.bean.BookListRsp;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.BookListContract;
import com.landetia.rcc.ui.presenter.BookListPresenterImpl;
import com.landetia.rcc.ui.views.BookListView;

import java.util.List;

public class BookPresenter extends BasePresenter<BookListView> implements BookListContract.BookListView {

    private BookListContract model = new BookListPresenterImpl(this);

    public void refreshBookList() {
        getView().showLoading("");
        model.refreshBookList();
    }

    public void deleteSubscription(int bookId) {
        getView().showLoading("");
        model.deleteSubscription(bookId);
    }

    @Override
    public void showBookList(List<BookListRsp.BookListBean> books) {
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showBooks(books);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Hides the indicator for whichever request raised it; the view cannot tell which request
        // produced the message.
        if (isViewAttached() && getView() != null) {
            getView().hideLoading();
            getView().showToast(msg);
        }
    }
}
