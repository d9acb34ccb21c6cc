/*
 * Feedback form: the confirm button reads the message and contact fields and sends them through
 * ActionPresenter, and onDataLoaded closes the screen.
 */
package com.landetia.rcc.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.ui.presenter2.ActionPresenter;
import com.landetia.rcc.ui.views.LocationView;

@ClassMeta(layout = R.layout.activity_feedback, title = R.string.feedback)
public class FeedbackActivity extends BaseActivity implements LocationView {

    @BindView(R.id.content)
    EditText mContent;
    @BindView(R.id.contact)
    EditText mContact;

    protected BasePresenter initTitleBar() {
        return createPresenter();
    }

    protected ActionPresenter createPresenter() {
        return new ActionPresenter();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.confirm_btn)
    public void submitFeedback() {
        String content = mContent.getText().toString().trim();
        String contact = mContact.getText().toString().trim();
        // Both fields are trimmed. Blank content sends nothing and shows nothing, while an empty
        // contact is still sent.
        if (!TextUtils.isEmpty(content)) {
            ((ActionPresenter) presenter).submitAction(getString(R.string.submit_now), content, contact);
        }
    }

    @Override
    public void onDataLoaded() {
        // Finishing here closes the form once the presenter reports back through this callback.
        finish();
    }
}
