/*
 * Extends BaseView with two callbacks that each receive a whole response: a DriveBehaviorDayRsp
 * for the day view and a DriveBehaviorMonthRsp for the month view.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.DriveBehaviorDayRsp;
import com.landetia.rcc.bean.DriveBehaviorMonthRsp;

public interface DriveBehaviorView extends BaseView {
    void showDayBehavior(DriveBehaviorDayRsp dayRsp);

    void showMonthBehavior(DriveBehaviorMonthRsp monthRsp);
}
