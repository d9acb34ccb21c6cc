/*
 * Extends BaseView with one callback that receives a whole InsuranceListRsp, not a list taken from
 * it.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.InsuranceListRsp;

public interface InsuranceView extends BaseView {

    void showInsurances(InsuranceListRsp insuranceList);

}
