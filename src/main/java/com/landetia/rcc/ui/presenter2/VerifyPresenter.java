/*
 * Forwards a phone string to a StringRequestPresenterImpl. The model is built without a reference
 * to this presenter, so no reply reaches the ScoreView through it.
 */
package com.landetia.rcc.ui.presenter2;

import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter.StringRequestPresenter;
import com.landetia.rcc.ui.presenter.StringRequestPresenterImpl;
import com.landetia.rcc.ui.views.ScoreView;

public class VerifyPresenter extends BasePresenter<ScoreView> {

    private StringRequestPresenter model = new StringRequestPresenterImpl();

    public void request(String phone) {
        model.request(phone);
    }
}
