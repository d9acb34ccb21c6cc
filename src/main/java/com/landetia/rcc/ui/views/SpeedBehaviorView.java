/*
 * Extends BaseView with one callback that receives a list of SpeedBehavior records to show.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.SpeedBehavior;

import java.util.List;

//超速
public interface SpeedBehaviorView extends BaseView {

    void showSpeedBehavior(List<SpeedBehavior> list);
}
