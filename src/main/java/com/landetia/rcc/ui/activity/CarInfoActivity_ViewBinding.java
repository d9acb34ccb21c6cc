/*
 * Binds six TextView fields of a CarInfoActivity to views found by id in a source view, and sends
 * debounced taps on the right_btn view to the activity's onClickEdit. The constructor does every
 * lookup and sets the listener in one pass. unbind reverses this by clearing the fields and
 * detaching the listener, and it may run only once.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class CarInfoActivity_ViewBinding implements Unbinder {
    private CarInfoActivity target;
    /**
     * Kept only so that unbind can remove the click listener from the edit button.
     */
    private View editButtonView;

    @UiThread
    public CarInfoActivity_ViewBinding(final CarInfoActivity target, View source) {
        this.target = target;

        target.mCarBrand = Utils.findRequiredViewAsType(source, R.id.car_brand, "field 'mCarBrand'", TextView.class);
        target.mCarLicense = Utils.findRequiredViewAsType(source, R.id.car_license, "field 'mCarLicense'", TextView.class);
        target.mCarBody = Utils.findRequiredViewAsType(source, R.id.car_body, "field 'mCarBody'", TextView.class);
        target.mMotorNumber = Utils.findRequiredViewAsType(source, R.id.motor_number, "field 'mMotorNumber'", TextView.class);
        target.mDeviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'mDeviceId'", TextView.class);
        target.mSimNumber = Utils.findRequiredViewAsType(source, R.id.sim_number, "field 'mSimNumber'", TextView.class);
        // This lookup is required: if right_btn is missing, it throws here with the quoted
        // description instead of leaving a null behind.
        View view = Utils.findRequiredView(source, R.id.right_btn, "method 'onClickEdit'");
        editButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CarInfoActivity target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCarBrand = null;
        target.mCarLicense = null;
        target.mCarBody = null;
        target.mMotorNumber = null;
        target.mDeviceId = null;
        target.mSimNumber = null;

        editButtonView.setOnClickListener(null);
        editButtonView = null;
    }
}
