/*
 * Contract for sending one request keyed by a phone number.
 */
package com.landetia.rcc.ui.presenter;

public interface StringRequestPresenter {
    void request(String phone);
}
