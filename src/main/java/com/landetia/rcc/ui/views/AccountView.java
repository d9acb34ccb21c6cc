package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface AccountView extends BaseView {
    void showResult(int vran, String vran_desc, String token);

    void showError(String errorMsg);
}
