package com.landetia.rcc.ui.presenter;

public interface DialogContract {

    interface DialogView {

        void showLoading(String errMsg);

        void showLoading();

        void hideLoading2();

        void showEmpty();

    }

    void showNotice(String username, String password, boolean isVisitor);

}
