/*
 * Contract for a change request whose outcome the view shows as a success flag and a message.
 */
package com.landetia.rcc.ui.presenter;

public interface PasswordContract {

    interface PasswordView {

        void showResult(boolean success, String msg);

    }

    void changePassword(String content, String contact);
}
