/*
 * Extends BaseView with callbacks for a saved-mileage message and for a mileage string.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface ServiceStatusView extends BaseView {

    void onMileageSaved(String msg);

    void showMileage(String mileage);
}
