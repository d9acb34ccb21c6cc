/*
 * Lets the user view and change the current mileage for deviceId through an OrderPresenter.
 * initData asks the presenter for the mileage. The value comes back through showMileage, which
 * fills the edit box and records it. Confirm sends a new value only when it differs from that
 * record. onMileageSaved shows a message and closes the screen.
 */
package com.landetia.rcc.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.OrderPresenter;
import com.landetia.rcc.ui.views.ServiceStatusView;

@ClassMeta(layout = R.layout.activity_mileage_set, title = R.string.set_mileage)
public class MileageSetActivity extends BaseActivity implements ServiceStatusView {
    @BindView(R.id.cur_mileage)
    EditText mCurMileage;
    /**
     * Last value shown from the presenter. It is null until showMileage first runs, so before then
     * any non-empty entry counts as changed.
     */
    private String currentMileage;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void initView() {

    }

    protected OrderPresenter newPresenter() {
        return new OrderPresenter();
    }


    @Override
    protected void initData() {
        ((OrderPresenter) presenter).loadMileage(deviceId);
    }


    @Override
    public void showMileage(String mileage) {
        mCurMileage.setText(mileage);
        currentMileage = mileage;
    }

    @Override
    public void onMileageSaved(String msg) {
        toast(msg);
        finish();
    }

    @OnClick(R.id.confirm_btn)
    public void onClickConfirm() {
        String newMileage = mCurMileage.getText().toString().trim();
        // Empty or unchanged input returns without a request. For example, with "12000" shown, a
        // typed " 12000 " trims to the same text and is skipped.
        if (TextUtils.isEmpty(newMileage) || newMileage.equals(currentMileage)) {
            return;
        }
        ((OrderPresenter) presenter).saveMileage(deviceId, Long.valueOf(newMileage));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
