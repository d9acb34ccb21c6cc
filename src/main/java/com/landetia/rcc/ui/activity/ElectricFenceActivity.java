/*
 * Screen that switches a device's electric fence on or off and picks its radius. Radius values and
 * their labels come from two parallel resource arrays read in initView and indexed together
 * through selectedRadiusIndex, so initView must run before any click or reply arrives. initData
 * asks the presenter for the current config, and showDeviceConfig mirrors it onto the switch and
 * the radius row. The switch click and the radius dialog's Confirm both send a status and radius
 * back through saveDefenseConfig. showToast and the visitor check undo a click by flipping the
 * switch back.
 */
package com.landetia.rcc.ui.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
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
import com.landetia.rcc.bean.DefenseConfigRsp;
import com.landetia.rcc.ui.presenter2.DefenseConfigPresenter;
import com.landetia.rcc.ui.views.DefenseConfigView;

@ClassMeta(layout = R.layout.activity_electric_fence, title = R.string.electric_fence)
public class ElectricFenceActivity extends BaseActivity implements DefenseConfigView {

    @BindView(R.id.fence_switch)
    CheckBox mFenceSwitch;
    @BindView(R.id.radius_view)
    LinearLayout mRadiusView;
    @BindView(R.id.fence_radius)
    TextView mFenceRadius;

    private int[] radiusValues;
    private String[] radiusLabels;
    /**
     * Shared index into radiusValues and radiusLabels. The starting value of 4 needs both arrays
     * to hold at least five entries.
     */
    private int selectedRadiusIndex = 4;

    protected BasePresenter initTitleBar() {
        // The casts to DefenseConfigPresenter in this class assume the presenter field holds the
        // object made here.
        return createPresenter();
    }

    protected DefenseConfigPresenter createPresenter() {
        return new DefenseConfigPresenter();
    }

    @Override
    protected void initView() {
        radiusValues = getResources().getIntArray(R.array.fence_radius);
        radiusLabels = getResources().getStringArray(R.array.fence_radius_str);
    }

    @Override
    protected void initData() {
        ((DefenseConfigPresenter) presenter).loadDefenseConfig(deviceId);
    }

    @OnClick(R.id.fence_switch)
    public void fenceStatusChanged() {
        // The CheckBox has already toggled itself when this runs, so a visitor's click is undone
        // rather than ignored.
        if (isVisitor) {
            toast(getString(R.string.visitor_no_permission));
            revertFenceSwitch();
            return;
        }
        int radius = radiusValues[selectedRadiusIndex];
        boolean fenceStatus = mFenceSwitch.isChecked();
        // Checked saves status 1 with the selected radius; unchecked saves status 0 and radius 0.
        // With radiusValues[4] at 500, checking sends (1, 500) and unchecking sends (0, 0).
        int status = 0;
        if (fenceStatus) {
            status = 1;
        } else {
            radius = 0;
        }
        ((DefenseConfigPresenter) presenter).saveDefenseConfig(deviceId, status, radius);
    }

    @OnClick(R.id.radius_view)
    public void selectRadius() {
        showRadiusDialog();
    }

    @Override
    public void showDeviceConfig(DefenseConfigRsp.DeviceConfigBean deviceBean) {
        int defenseStatus = deviceBean.getDefenseStatus();
        if (defenseStatus == 1) {
            mFenceSwitch.setChecked(true);
            mRadiusView.setVisibility(View.VISIBLE);
            // Looks for the saved radius in radiusValues. With no match the index keeps its
            // previous value (4 at first), and with duplicate values the last match wins.
            for (int i = 0; i < radiusValues.length; i++) {
                if (radiusValues[i] == deviceBean.getDefenseRadius()) {
                    selectedRadiusIndex = i;
                }
            }
        } else {
            mFenceSwitch.setChecked(false);
            mRadiusView.setVisibility(View.GONE);
        }
        mFenceRadius.setText(radiusLabels[selectedRadiusIndex]);
    }

    @Override
    public void showError(String msg) {
        toast(msg);
        // Restores the radius row from the switch's current state without flipping the switch
        // back.
        if (mFenceSwitch.isChecked()) {
            mRadiusView.setVisibility(View.VISIBLE);
            mFenceRadius.setText(radiusLabels[selectedRadiusIndex]);
        } else {
            mRadiusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // Every call here flips the switch, undoing the user's last toggle.
        revertFenceSwitch();
    }

    private void showRadiusDialog() {
        final int[] pendingIndex = {selectedRadiusIndex};
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.choose_fence_radius))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedRadiusIndex = pendingIndex[0];
                        ((DefenseConfigPresenter) presenter)
                                .saveDefenseConfig(deviceId, 1, radiusValues[selectedRadiusIndex]);
                    }
                })
                .setSingleChoiceItems(radiusLabels, selectedRadiusIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each tap only records a pending index; Cancel discards it. Confirm
                        // adopts it and saves status 1 with the radius at this index.
                        pendingIndex[0] = which;
                    }
                })
                .create().show();
    }

    // Undoes the toggle the switch already made on click
    private void revertFenceSwitch() {
        mFenceSwitch.setChecked(!mFenceSwitch.isChecked());
    }

}
