/*
 * Contract for submitting a subscription (content, booking date, contact) and reporting success or
 * an error to BindView2.
 */
package com.landetia.rcc.ui.presenter;

public interface BindPresenter {
    void addSubscription(String content, String bookDate, String contact);
    interface BindView2 {
        void onError(String msg);
        void onSubscriptionAdded(String msg);
    }
}
