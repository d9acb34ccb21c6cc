/*
 * Declares a service-center info request with no parameters, and callbacks for the info record or
 * an error.
 */
package com.landetia.rcc.ui.presenter;

import com.landetia.rcc.bean.ServiceCenterInfoRsp;

public interface ServiceCenterContract {

    interface ServiceCenterView {

        void onError(String msg);

        void showServiceCenter(ServiceCenterInfoRsp.ServiceCenterInfoBean info);
    }

    void loadServiceCenter();
}
