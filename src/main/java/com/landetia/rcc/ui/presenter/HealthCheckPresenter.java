/*
 * Contract for loading a health check result and giving the whole response, or an error, to
 * HealthCheckView.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.HealthCheckRsp;

public interface HealthCheckPresenter {
    void loadHealthCheck();

    interface HealthCheckView {
        void showHealthCheck(HealthCheckRsp rsp);

        void onError(String msg);
    }
}
