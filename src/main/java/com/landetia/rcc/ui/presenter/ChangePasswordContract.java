package com.landetia.rcc.ui.presenter;

public interface ChangePasswordContract {

    interface ChangePasswordView {

        void showLoading(String msg);

        void showToast(String msg);
    }

    void changePassword(String oldPwd, String newPwd, String confirmPwd);
}
