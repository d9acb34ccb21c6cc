/*
 * Contract for a login dialog: the presenter logs in, optionally as a visitor, and the view hears
 * about empty fields, success or an error.
 */
package com.landetia.rcc.ui.presenter;

public interface DialogContract {

    interface DialogView {

        void onError(String errMsg);

        void onUsernameEmpty();

        void onPasswordEmpty();

        void onLoginSuccess();

    }

    void login(String username, String password, boolean isVisitor);

}
