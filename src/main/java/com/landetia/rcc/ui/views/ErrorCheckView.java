/*
 * Extends BaseView with one callback that receives a whole ErrorCheckRsp.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.ErrorCheckRsp;

public interface ErrorCheckView extends BaseView {

    void showErrorCheck(ErrorCheckRsp errorCheck);

}
