/*
 * Loads the subscription book list and deletes entries, sending both requests through apiManager
 * with this object as the callback. Requests are tagged with an http_key in their attachment, and
 * onSuccess switches on that key. After a delete it shows the server message and then calls
 * refreshBookList, so the displayed list is fetched again rather than edited locally. Failures of
 * either request go to the same showMessage.
 */
package com.landetia.rcc.ui.presenter;

import android.text.TextUtils;

import com.landetia.rcc.api.ApiException;
import com.landetia.rcc.api.HttpCallback;
import com.landetia.rcc.base.ApiManagerHolder;
import com.landetia.rcc.base.BaseResponse;
import com.landetia.rcc.bean.BookListRsp;

import java.util.HashMap;
import java.util.Map;

public class BookListPresenterImpl extends ApiManagerHolder implements HttpCallback, BookListContract {
    private BookListContract.BookListView view;

    public BookListPresenterImpl(BookListContract.BookListView view) {
        this.view = view;
    }

    @Override
    public void refreshBookList() {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "get_list");
        apiManager.getBookList(attachment, this);
    }

    @Override
    public void deleteSubscription(int bookId) {
        Map<String, String> attachment = new HashMap<>();
        attachment.put("http_key", "delete_sub");
        apiManager.deleteSubscription(bookId, attachment, this);
    }

    @Override
    public void onSuccess(Map attachment, Object data) {
        String httpKey = (String) attachment.get("http_key");
        switch (httpKey) {
            case "get_list":
                BookListRsp bookListRsp = (BookListRsp) data;
                view.showBookList(bookListRsp.getBookList());
                break;
            // add_sub and delete_sub are handled alike: show the server message, then start a new
            // get_list request whose result replaces the list.
            case "add_sub":
            case "delete_sub":
                BaseResponse response = (BaseResponse) data;
                view.showMessage(response.getMsg());
                refreshBookList();
                break;

        }
    }

    @Override
    public void onFailure(Map attachment, ApiException ex) {
        // Uses the same errMsg-then-getMessage fallback, with no key switch, so the view cannot
        // tell a load failure from a delete failure.
        String msg = TextUtils.isEmpty(ex.getErrMsg()) ? ex.getMessage() : ex.getErrMsg();
        view.showMessage(msg);
    }

}
