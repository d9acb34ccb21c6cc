/*
 * Extends BaseView with one callback that receives the list of
 * AllInsuranceTypeRsp.InsuranceTypesBean entries.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.AllInsuranceTypeRsp;

import java.util.List;

public interface InsuranceTypeView extends BaseView {

    void showInsuranceTypes(List<AllInsuranceTypeRsp.InsuranceTypesBean> insuranceTypes);

}
