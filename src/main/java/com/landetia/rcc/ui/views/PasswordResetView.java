/*
 * Extends BaseView with one callback that receives a begin date and an end date as strings.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface PasswordResetView extends BaseView {
    void showInsuranceDates(String beginDate, String endDate);
}
