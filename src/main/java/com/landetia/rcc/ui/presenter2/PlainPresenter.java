/*
 * Binds a WeatherView to the base presenter with no added behavior.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.WeatherView;

public class PlainPresenter extends BasePresenter<WeatherView> {
}
