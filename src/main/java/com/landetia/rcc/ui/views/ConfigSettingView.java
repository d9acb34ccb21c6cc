/*
 * Declares the screen contract for showing twelve insurance values as strings, from company
 * through body, on top of BaseView.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface ConfigSettingView extends BaseView {

    void showInsuranceValues(String company, String market, String traffic, String third,
                             String loss, String stolen, String glass, String ignite, String free,
                             String mistake, String people, String body);

}
