/*
 * Ties a MainView to BasePresenter and adds no members or behaviour.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.MainView;

public class SplashPresenter extends BasePresenter<MainView> {
}
