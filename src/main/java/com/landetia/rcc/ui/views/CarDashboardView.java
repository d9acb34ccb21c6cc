/*
 * Extends BaseView with two callbacks: one hands over a whole CarObdRsp, and the other passes four
 * display strings together with four Android RotateAnimation objects that the caller has already
 * built.
 */
package com.landetia.rcc.ui.views;

import android.view.animation.RotateAnimation;

import com.landetia.rcc.base.BaseView;
import com.landetia.rcc.bean.CarObdRsp;

public interface CarDashboardView extends BaseView {

    void showObd(CarObdRsp carObd);

    void showAnimatedValues(String maxValue, String currValue, String url, String tempValue, RotateAnimation operatingAngle,
                            RotateAnimation operatingAngleTwo,
                            RotateAnimation myRotateAnimationThree,
                            RotateAnimation myRotateAnimationFour);
}
