/*
 * Forgotten-password screen that shows its layout and title with an EmptyPresenter and sets up no
 * views or data.
 */
package com.landetia.rcc.ui.activity;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.EmptyPresenter;
import com.landetia.rcc.ui.views.SearchView;

/**
 * 忘记密码
 */
@ClassMeta(layout = R.layout.activity_forget_pwd, title = R.string.forget_pwd)
public class ForgetPwdActivity extends BaseActivity implements SearchView {

    protected BasePresenter initTitleBar() {
        // Returns a new EmptyPresenter. initView and initData add nothing on top of the layout.
        return createPresenter();
    }

    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
