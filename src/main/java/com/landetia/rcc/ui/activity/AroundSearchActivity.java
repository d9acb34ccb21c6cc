/*
 * Takes a search keyword and hands it back to the calling screen. The keyword is the typed input
 * when the search button is pressed, or the label of a tapped category or keyword view. search
 * returns the trimmed keyword as the "keyword" extra with RESULT_OK and closes the screen. An
 * empty keyword does nothing and keeps the screen open. The back button closes without setting a
 * result.
 */
package com.landetia.rcc.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.LoginPresenter;
import com.landetia.rcc.ui.views.DeviceBindView;

@ClassMeta(layout = R.layout.activity_around_search, title = R.string.app_name)
public class AroundSearchActivity extends BaseActivity implements DeviceBindView {

    @BindView(R.id.keyword_input)
    EditText mKeywordInput;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.back_btn, R.id.search_btn})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.search_btn:
                search(mKeywordInput.getText().toString().trim());
                break;
        }
    }

    @OnClick({R.id.poi_parking, R.id.poi_gas, R.id.poi_hotel, R.id.poi_repair})
    public void onPoiClick(TextView view) {
        search(view.getText().toString().trim());
    }

    /**
     * The view is cast to TextView, so any other view type throws ClassCastException. No binding
     * annotation attaches this method.
     */
    public void onClickKeyword(View view) {
        search(((TextView) view).getText().toString().trim());
    }

    /**
     * 将关键词返回给调用页面并关闭
     */
    private void search(String keyword) {
        // Input made only of whitespace is empty after trimming and is ignored the same way as no
        // input.
        if (TextUtils.isEmpty(keyword))
            return;
        Intent intent = new Intent();
        intent.putExtra("keyword", keyword);
        setResult(RESULT_OK, intent);
        finish();
    }
}
