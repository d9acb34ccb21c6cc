/*
 * Connects InsuranceAccountActivity to its inflated layout. The constructor looks up each view by
 * id, stores it in the activity's fields, and attaches listeners that send taps to the activity's
 * handler methods and switch changes to onCheckChange. Views that have a listener are also kept in
 * this object's own fields so unbind can detach them. The binding is built once after the layout
 * exists and unbound once; a second unbind throws, and afterwards the activity's view fields are
 * null.
 */
package com.landetia.rcc.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landetia.rcc.R;

public class InsuranceAccountActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    private InsuranceAccountActivity target;

    /**
     * These fields exist only so unbind can remove the listeners attached in the constructor;
     * views without a listener, such as the price field, are not kept here.
     */
    private View viewChooseBrand;
    private View viewLicenseDate;
    private View viewClaimSituation;
    private View viewTrafficInsurance;
    private View viewThirdPartyInsurance;
    private View viewGlassBrokenInsurance;
    private View viewPeopleInCarInsurance;
    private View viewCarBodyInsurance;
    private View viewLossSwitch;
    private View viewStolenSwitch;
    private View viewSelfIgniteSwitch;
    private View viewNoFreeSwitch;
    private View viewNoMistakeSwitch;

    /**
     * Runs on the UI thread. Each findRequiredView call throws if its id is missing from source,
     * and the description string names the field or method in that error message.
     */
    @UiThread
    public InsuranceAccountActivity_ViewBinding(InsuranceAccountActivity target, View source) {
        this.target = target;

        View view;
        // Views that are only displayed are found and cast to their type in one step.
        target.mCompanyPrice = Utils.findRequiredViewAsType(source, R.id.company_price, "field 'mCompanyPrice'", TextView.class);
        target.mMarketPrice = Utils.findRequiredViewAsType(source, R.id.market_price, "field 'mMarketPrice'", TextView.class);
        // A view that has both a field and a click handler is looked up once, cast for the field,
        // and then given its listener.
        view = Utils.findRequiredView(source, R.id.choose_brand, "field 'mCarBrand' and method 'chooseBrand'");
        target.mCarBrand = Utils.castView(view, R.id.choose_brand, "field 'mCarBrand'", TextView.class);
        viewChooseBrand = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // handled, so a double tap does not open CarBrandActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseBrand();
            }
        });
        // The price field gets no listener here; the activity adds its text watcher in initData.
        target.mPriceInput = Utils.findRequiredViewAsType(source, R.id.price_input, "field 'mPriceInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.license_date, "field 'mLicenseDate' and method 'chooseLicenseDate'");
        target.mLicenseDate = Utils.castView(view, R.id.license_date, "field 'mLicenseDate'", TextView.class);
        viewLicenseDate = view;
        // A debounced tap opens the licence-date dialog only once per gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.chooseLicenseDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.claim_situation, "field 'mClaimSituation' and method 'claimSituation'");
        target.mClaimSituation = Utils.castView(view, R.id.claim_situation, "field 'mClaimSituation'", TextView.class);
        viewClaimSituation = view;
        // Taps go to claimSituation, which applies the twelve-month check itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.claimSituation();
            }
        });
        view = Utils.findRequiredView(source, R.id.traffic_insurance, "field 'mTrafficInsurance' and method 'trafficInsurance'");
        target.mTrafficInsurance = Utils.castView(view, R.id.traffic_insurance, "field 'mTrafficInsurance'", TextView.class);
        viewTrafficInsurance = view;
        // Taps open the traffic choice dialog, and a debounced double tap cannot open it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.trafficInsurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.third_party_insurance, "field 'mThirdInsurance' and method 'thirdInsurance'");
        target.mThirdInsurance = Utils.castView(view, R.id.third_party_insurance, "field 'mThirdInsurance'", TextView.class);
        viewThirdPartyInsurance = view;
        // Taps open the third-party amount dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.thirdInsurance();
            }
        });
        // The loss and stolen amount views have no click handler; the only writes to them are in
        // showInsuranceValues.
        target.mLossInsurance = Utils.findRequiredViewAsType(source, R.id.car_loss_insurance, "field 'mLossInsurance'", TextView.class);
        target.mStolenInsurance = Utils.findRequiredViewAsType(source, R.id.car_stolen_insurance, "field 'mStolenInsurance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.glass_broken_insurance, "field 'mGlassBrokenInsurance' and method 'glassBroken'");
        target.mGlassBrokenInsurance = Utils.castView(view, R.id.glass_broken_insurance, "field 'mGlassBrokenInsurance'", TextView.class);
        viewGlassBrokenInsurance = view;
        // Taps open the glass choice dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.glassBroken();
            }
        });
        // These three amount views are also display-only and are filled by showInsuranceValues.
        target.mSelfIgniteInsurance = Utils.findRequiredViewAsType(source, R.id.self_ignite_insurance, "field 'mSelfIgniteInsurance'", TextView.class);
        target.mNoFreeInsurance = Utils.findRequiredViewAsType(source, R.id.no_free_insurance, "field 'mNoFreeInsurance'", TextView.class);
        target.mNoMistakeInsurance = Utils.findRequiredViewAsType(source, R.id.no_mistake_insurance, "field 'mNoMistakeInsurance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.people_in_car_insurance, "field 'mPeopleInsurance' and method 'peopleInsurance'");
        target.mPeopleInsurance = Utils.castView(view, R.id.people_in_car_insurance, "field 'mPeopleInsurance'", TextView.class);
        viewPeopleInCarInsurance = view;
        // Taps open the people-number choice dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.peopleInsurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.car_body_insurance, "field 'mCarBodyInsurance' and method 'bodyInsurance'");
        target.mCarBodyInsurance = Utils.castView(view, R.id.car_body_insurance, "field 'mCarBodyInsurance'", TextView.class);
        viewCarBodyInsurance = view;
        // Taps open the car-body amount dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.bodyInsurance();
            }
        });
        // The switch views are not stored in activity fields; only their check listener is bound,
        // and the view is kept here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.loss_switch, "method 'onCheckChange'");
        viewLossSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // castParam turns the CompoundButton into the CheckBox that onCheckChange expects
                // and throws if the view is of another type. All five switches share
                // onCheckChange, which tells them apart by id.
                target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), checked);
            }
        });
        // This switch uses the same shared check listener pattern as the loss switch above.
        view = Utils.findRequiredView(source, R.id.stolen_switch, "method 'onCheckChange'");
        viewStolenSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), checked);
            }
        });
        // This switch also forwards to the shared onCheckChange.
        view = Utils.findRequiredView(source, R.id.self_ignite_switch, "method 'onCheckChange'");
        viewSelfIgniteSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), checked);
            }
        });
        // This switch also forwards to the shared onCheckChange.
        view = Utils.findRequiredView(source, R.id.no_free_switch, "method 'onCheckChange'");
        viewNoFreeSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), checked);
            }
        });
        // The last of the five switches, bound the same way.
        view = Utils.findRequiredView(source, R.id.no_mistake_switch, "method 'onCheckChange'");
        viewNoMistakeSwitch = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.onCheckChange(Utils.castParam(button, "onCheckedChanged", 0, "onCheckChange", 0, CheckBox.class), checked);
            }
        });
    }

    /**
     * Call this once. Afterwards the activity's view fields are null and no bound view calls back
     * into the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        InsuranceAccountActivity target = this.target;
        // A second call finds target already null and throws instead of clearing a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that any later call fails the guard above.
        this.target = null;

        // Setting these fields to null stops the activity from keeping a reference to the views.
        target.mCompanyPrice = null;
        target.mMarketPrice = null;
        target.mCarBrand = null;
        target.mPriceInput = null;
        target.mLicenseDate = null;
        target.mClaimSituation = null;
        target.mTrafficInsurance = null;
        target.mThirdInsurance = null;
        target.mLossInsurance = null;
        target.mStolenInsurance = null;
        target.mGlassBrokenInsurance = null;
        target.mSelfIgniteInsurance = null;
        target.mNoFreeInsurance = null;
        target.mNoMistakeInsurance = null;
        target.mPeopleInsurance = null;
        target.mCarBodyInsurance = null;

        // Each listener is removed before its reference is dropped, because each anonymous
        // listener holds target and would otherwise still call the activity's handlers.
        viewChooseBrand.setOnClickListener(null);
        viewChooseBrand = null;
        viewLicenseDate.setOnClickListener(null);
        viewLicenseDate = null;
        viewClaimSituation.setOnClickListener(null);
        viewClaimSituation = null;
        viewTrafficInsurance.setOnClickListener(null);
        viewTrafficInsurance = null;
        viewThirdPartyInsurance.setOnClickListener(null);
        viewThirdPartyInsurance = null;
        viewGlassBrokenInsurance.setOnClickListener(null);
        viewGlassBrokenInsurance = null;
        viewPeopleInCarInsurance.setOnClickListener(null);
        viewPeopleInCarInsurance = null;
        viewCarBodyInsurance.setOnClickListener(null);
        viewCarBodyInsurance = null;
        ((CompoundButton) viewLossSwitch).setOnCheckedChangeListener(null);
        // The switches are cast back to CompoundButton because their check listener was set
        // through that type.
        viewLossSwitch = null;
        ((CompoundButton) viewStolenSwitch).setOnCheckedChangeListener(null);
        viewStolenSwitch = null;
        ((CompoundButton) viewSelfIgniteSwitch).setOnCheckedChangeListener(null);
        viewSelfIgniteSwitch = null;
        ((CompoundButton) viewNoFreeSwitch).setOnCheckedChangeListener(null);
        viewNoFreeSwitch = null;
        ((CompoundButton) viewNoMistakeSwitch).setOnCheckedChangeListener(null);
        viewNoMistakeSwitch = null;
    }
}
