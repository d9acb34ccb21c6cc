/*
 * Callbacks a presenter uses for loading dialogs and toasts.
 */
package com.landetia.rcc.base;

public interface BaseView {

    void showLoading(String msg);

    void showToast(String msg);

    void hideLoading();
}
