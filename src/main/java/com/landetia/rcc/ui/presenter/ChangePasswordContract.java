/*
 * Links a password-change screen to a presenter that validates and submits the old, new and
 * confirmed passwords.
 */
package com.landetia.rcc.ui.presenter;

public interface ChangePasswordContract {

    interface ChangePasswordView {

        void onPasswordChanged(String msg);

        void onError(String msg);
    }

    void changePassword(String oldPwd, String newPwd, String confirmPwd);
}
