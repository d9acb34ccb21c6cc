/*
 * Declares no methods of its own beyond those it inherits from BaseView.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface TripView extends BaseView {
	
}
