/*
 * Extends BaseView with a callback for maintenance status and dates, and one for an error message.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface AccountView extends BaseView {
    void showResult(int maintainStatus, String maintainFromDate, String maintainToDate);

    void showError(String errorMsg);
}
