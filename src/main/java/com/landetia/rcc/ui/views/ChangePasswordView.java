/*
 * Extends BaseView with a single callback that receives an error message string.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface ChangePasswordView extends BaseView {
    void showError(String errorMsg);
}
