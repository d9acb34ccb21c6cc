/*
 * Binds a SearchView to the base presenter, adding no behavior.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.views.SearchView;

public class EmptyPresenter extends BasePresenter<SearchView> {
}
