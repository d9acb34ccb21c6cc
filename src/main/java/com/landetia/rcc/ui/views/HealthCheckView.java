/*
 * Extends BaseView with one callback that receives a whole HealthCheckRsp.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.HealthCheckRsp;

public interface HealthCheckView extends BaseView {

    void showHealthCheck(HealthCheckRsp healthCheck);

}
