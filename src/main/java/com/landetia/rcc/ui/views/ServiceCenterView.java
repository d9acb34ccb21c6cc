/*
 * Extends BaseView with one callback that receives a single
 * ServiceCenterInfoRsp.ServiceCenterInfoBean.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.ServiceCenterInfoRsp;

public interface ServiceCenterView extends BaseView {

    void showServiceCenter(ServiceCenterInfoRsp.ServiceCenterInfoBean serviceCenterList);

}
