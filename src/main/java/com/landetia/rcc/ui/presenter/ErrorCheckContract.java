/*
 * Contract for running an error check and handing the view its result or an error message.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.ErrorCheckRsp;

public interface ErrorCheckContract {

    interface ErrorCheckView {

        void showErrorCheck(ErrorCheckRsp errorCheckRsp);

        void onError(String errMsg);

    }

    void checkError();
}
