/*
 * Shows and changes a device's maintenance mode together with its date range. initData asks the
 * ControlPresenter for the current config, and showResult sets the switch and the range from the
 * reply. Turning the switch off sends mode 0 with empty dates. Turning it on opens a
 * HideDateDialog; a chosen range is sent as mode 1, and cancelling flips the switch back. The
 * CheckBox has already changed its own state before the click handler runs, so each path that
 * rejects the action undoes it with toggleSwitch.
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
import com.landetia.rcc.base.BaseActivity;
import com.landetia.rcc.base.BasePresenter;
import com.landetia.rcc.ui.presenter2.ControlPresenter;
import com.landetia.rcc.ui.views.AccountView;
import com.landetia.rcc.widget.myview.HideDateDialog;

@ClassMeta(layout = R.layout.activity_maintain_mode, title = R.string.maintain_mode)
public class MaintainModeActivity extends BaseActivity implements AccountView, HideDateDialog.DateSelectCallback {

    @BindView(R.id.maintain_switch)
    CheckBox mSwitch;
    @BindView(R.id.date_view)
    LinearLayout mDateView;
    @BindView(R.id.start_date)
    TextView mStartDate;
    @BindView(R.id.end_date)
    TextView mEndDate;


    /**
     * Created on the first switch-on, reused after that, and dismissed in onDestroy.
     */
    private HideDateDialog dateDialog;

    @Override
    protected void initData() {
        ((ControlPresenter) presenter).getConfig(deviceId);
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.maintain_switch)
    public void onSwitchChanged() {
        // Visitors may not change the mode; the click has already flipped the box, so it is
        // flipped back.
        if (isVisitor) {
            toast(getString(R.string.visitor_no_permission));
            toggleSwitch();
            return;
        }
        // isChecked gives the state after the click, so false means the user just turned the mode
        // off.
        if (!mSwitch.isChecked()) {
            ((ControlPresenter) presenter).setConfig(deviceId, 0, "", "");
        } else {
            if (dateDialog == null) {
                dateDialog = new HideDateDialog(this, this, 2);
            }
            dateDialog.show();
        }
    }

    @Override
    public void showResult(int openMode, String startTime, String endTime) {
        // An openMode of 0 hides the range and clears the switch; any other value shows the start
        // and end times and sets the switch.
        if (openMode == 0) {
            mDateView.setVisibility(View.GONE);
            mSwitch.setChecked(false);
        } else {
            mDateView.setVisibility(View.VISIBLE);
            mStartDate.setText(startTime);
            mEndDate.setText(endTime);
            mSwitch.setChecked(true);
        }
    }

    @Override
    public void showError(String error) {
        // Any reported error flips the switch back, undoing the state the last click produced.
        toggleSwitch();
    }

    @Override
    public void onDateSelected(String start, String end) {
        ((ControlPresenter) presenter).setConfig(deviceId, 1, start, end);
    }

    @Override
    public void onCancel() {
        // The dialog was closed without a choice, so the switch returns to off.
        toggleSwitch();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected ControlPresenter newPresenter() {
        return new ControlPresenter();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity is destroyed so that its window is not left
        // attached.
        if (dateDialog != null) {
            dateDialog.dismiss();
        }
        dateDialog = null;
        super.onDestroy();
    }

    /**
     * This inverts the current state instead of setting a fixed value, so it undoes exactly one
     * click.
     */
    private void toggleSwitch() {
        mSwitch.setChecked(!mSwitch.isChecked());
    }
}
