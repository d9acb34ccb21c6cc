/*
 * Lets a user switch a device's hidden mode on or off for a chosen time window. Data init loads
 * the current setting through InvisibleConfigPresenter, and showInvisibleConfig mirrors it on the
 * switch and date row. Turning the switch on opens HideDateDialog. Only a range between 5 minutes
 * and 24 hours is saved, with status 1. Turning it off saves status 0 at once. Visitor accounts,
 * cancelled pickers, invalid ranges and presenter messages all undo the switch through revertSwitch.
 */
package com.landetia.rcc.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landetia.rcc.R;
import com.landetia.rcc.annotation.ClassMeta;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.bean.InvisibleConfigRsp;
import com.landetia.rcc.ui.presenter2.InvisibleConfigPresenter;
import com.landetia.rcc.ui.views.InvisibleConfigView;
import com.landetia.rcc.util.DateUtils;
import com.landetia.rcc.widget.myview.HideDateDialog;

@ClassMeta(layout = R.layout.activity_car_hide, title = R.string.car_hide)
public class CarHideActivity extends BaseActivity implements InvisibleConfigView, HideDateDialog.DateSelectCallback {

    @BindView(R.id.hide_switch)
    CheckBox mHideSwitch;
    @BindView(R.id.date_view)
    LinearLayout mDateView;
    @BindView(R.id.start_date)
    TextView mStartDate;
    @BindView(R.id.end_date)
    TextView mEndDate;

    /**
     * Created on first use and reused afterwards, then dismissed and dropped in onDestroy.
     */
    private HideDateDialog rangePicker;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected InvisibleConfigPresenter newPresenter() {
        return new InvisibleConfigPresenter();
    }

    /**
     * Asks the presenter for the saved setting of deviceId and mobileId as soon as data init runs.
     */
    @Override
    protected void initData() {
        ((InvisibleConfigPresenter) presenter).loadConfig(deviceId, mobileId);
    }

    @Override
    protected void initView() {
    }

    @OnClick(R.id.hide_switch)
    public void hideSwitchChanged() {
        // The CheckBox has already toggled when this click handler runs. Visitors therefore get a
        // message, and revertSwitch undoes the toggle.
        if (isVisitor) {
            toast(getString(R.string.visitor_no_permission));
            revertSwitch();
        } else {
            // Switching on only opens the range picker; nothing is saved until onDateSelected
            // accepts a range. Switching off saves status 0 with empty dates straight away.
            if (mHideSwitch.isChecked())
                showRangePicker();
            else
                ((InvisibleConfigPresenter) presenter).saveConfig(deviceId, mobileId, 0, "", "");
        }
    }

    @Override
    public void showInvisibleConfig(InvisibleConfigRsp data) {
        // Status 0 means hidden mode is off. Any other value is shown as on, together with its
        // from and to dates.
        if (data.getDeviceConfig().getInvisibleStatus() == 0) {
            mHideSwitch.setChecked(false);
            mDateView.setVisibility(View.GONE);
        } else {
            mHideSwitch.setChecked(true);
            mDateView.setVisibility(View.VISIBLE);
            mStartDate.setText(data.getDeviceConfig().getInvisibleFromDate());
            mEndDate.setText(data.getDeviceConfig().getInvisibleToDate());
        }
    }

    @Override
    public void showError(String message) {
        toast(message);
        // On error the date row follows whatever state the switch now has.
        if(mHideSwitch.isChecked())
            mDateView.setVisibility(View.VISIBLE);
        else
            mDateView.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String txt) {
        // A presenter message is treated as a failed change and undoes the switch.
        super.showToast(txt);
        revertSwitch();
    }

    private void showRangePicker() {
        if (rangePicker == null)
            rangePicker = new HideDateDialog(CarHideActivity.this, CarHideActivity.this, 24);
        rangePicker.show();
    }

    // Reverts the switch to its previous state
    private void revertSwitch() {
        // This flips the switch rather than setting it, so it must run exactly once per failed
        // change. A second call would put the switch back in the new state.
        mHideSwitch.setChecked(!mHideSwitch.isChecked());
    }

    @Override
    public void onDateSelected(String start, String end) {
        // Both values are parsed with the yyyy-MM-dd HH:mm:ss pattern before the span is checked.
        long startTime = DateUtils.parseToMillis(start, "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtils.parseToMillis(end, "yyyy-MM-dd HH:mm:ss");
        // 24 * 3600 * 1000 is 86,400,000 ms, which fits in an int. For example, 08:00 to 09:00 the
        // next day is 25 h and is rejected. 08:00 to 08:03 is under 5 minutes and is rejected, as
        // is any end before the start. 08:00 to 20:00 is saved. Exactly 24 h or exactly 5 minutes
        // passes.
        if (endTime - startTime > 24 * 3600 * 1000) {
            revertSwitch();
            toast(getString(R.string.max_time_tips));
        } else if (endTime < startTime + 5 * 60 * 1000) {
            revertSwitch();
            toast(getString(R.string.min_time_tips));
        } else {
            mStartDate.setText(start);
            mEndDate.setText(end);
            ((InvisibleConfigPresenter) presenter).saveConfig(deviceId, mobileId, 1, start, end);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the picker undoes the switch-on.
        revertSwitch();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity.
        if (rangePicker != null)
            rangePicker.dismiss();
        rangePicker = null;
        super.onDestroy();
    }
}
