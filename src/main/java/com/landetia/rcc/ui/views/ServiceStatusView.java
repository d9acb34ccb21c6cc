package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface ServiceStatusView extends BaseView {

    void showWarning(String warning);

    void showError(String error);
}
