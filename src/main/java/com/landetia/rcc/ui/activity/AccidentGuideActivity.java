/*
 * Base of the guide pages (liability judgment, emergency how-tos, car business and traffic law
 * texts): a title bar over llContent, which each subclass fills in initView from its asset text.
 * There is nothing to load from the server, so no presenter.
 */
package com.landetia.rcc.ui.activity;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.landetia.rcc.R;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;

public abstract class AccidentGuideActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
    }
}
