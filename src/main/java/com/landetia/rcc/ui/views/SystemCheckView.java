/*
 * Extends BaseView with three callbacks, none taking arguments, for an empty password, an empty
 * username and a successful login.
 */
package com.landetia.rcc.ui.views;

import com.landetia.rcc.base.BaseView;

public interface SystemCheckView extends BaseView {
	void showPasswordEmpty();
	void onLoginSuccess();
	void showUsernameEmpty();
}
