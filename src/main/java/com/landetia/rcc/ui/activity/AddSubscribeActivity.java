/*
 * Collects a service time, a content text and a contact phone and submits them as a subscription.
 * The time field starts with a formatted value, and tapping it opens a wheel picker that rewrites
 * it. The confirm button checks phone and content, then passes content, time and phone to
 * addSubscription on the presenter. The presenter is built by newPresenter and cast back to
 * PasswordPresenter on submit, so an override of newPresenter must still return that type. Any
 * error reported through showError is toasted and closes the screen.
 */
package com.landetia.rcc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.PasswordPresenter;
import com.landetia.rcc.ui.views.ChangePasswordView;
import com.landetia.rcc.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

@ClassMeta(layout = R.layout.activity_add_subscribe, title = R.string.add_subscribe)
public class AddSubscribeActivity extends BaseActivity implements ChangePasswordView {

    @BindView(R.id.service_time)
    TextView mServiceTime;
    @BindView(R.id.content)
    TextView mServiceContent;
    @BindView(R.id.phone_num)
    TextView mPhoneNumber;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The starting text uses the same "yyyy-MM-dd HH:mm" pattern as the picker, so
        // onSubmitSubscribe can append seconds the same way whichever source filled the field.
        mServiceTime.setText(DateUtils.formatDaysOffset(1, "yyyy-MM-dd HH:mm"));
    }

    @OnClick(R.id.service_time)
    public void selectServiceTime() {
        Calendar startDate = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month index 1 is February. For a current year Y, this
        // line and the endCalendar line bound the picker from February 1 of Y-5 to February 1 of
        // Y+5.
        startCalendar.set(startCalendar.get(Calendar.YEAR) - 5, 1, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(endCalendar.get(Calendar.YEAR) + 5, 1, 1);
        //时间选择器
        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.getTime is in milliseconds, and formatSeconds receives seconds. For
                // example, 1,500 ms becomes 1, because integer division drops the remainder.
                mServiceTime.setText(DateUtils.formatSeconds(date.getTime() / 1000, "yyyy-MM-dd HH:mm"));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setContentTextSize(16)
                .setTitleSize(16)
                .setTitleText(getString(R.string.select_date))
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(0xFFFFFFFF)
                .setSubmitColor(0xFFFFFFFF)
                .setCancelColor(0xFFFFFFFF)
                .setTitleBgColor(0xFF3F51B5)
                .setBgColor(0xFFF5F5F5)
                .setDate(startDate)
                .setRangDate(startCalendar, endCalendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build()
                .show();
    }

    @OnClick(R.id.confirm_btn)
    public void onSubmitSubscribe() {
        // The field only reaches minutes, so appending ":00" gives a full HH:mm:ss value. Unlike
        // the other two inputs, this text is not trimmed.
        String serviceTime = mServiceTime.getText().toString() + ":00";
        String content = mServiceContent.getText().toString().trim();
        String phone = mPhoneNumber.getText().toString().trim();
        // Phone is checked before content, so when both are empty only the contact-empty toast
        // appears. Nothing beyond emptiness is checked.
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.contact_empty));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            toast(getString(R.string.subscribe_content_empty));
            return;
        }
        ((PasswordPresenter) presenter).addSubscription(content, serviceTime, phone);
    }

    @Override
    public void showError(String string) {
        // The toast is followed by finish, so any reported error closes the screen and the entered
        // text is lost.
        toast(string);
        finish();
    }
}
